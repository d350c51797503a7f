/*
 * An XmlBeans type with three byte-array properties, each read and written through its own getter
 * and setter pair.
 */
package app.xml;

import org.apache.xmlbeans.XmlObject;

public interface BinaryDataHolder extends XmlObject {
    byte[] getPrimaryBytes();
    void setPrimaryBytes(byte[] value);
    byte[] getSecondaryBytes();
    void setSecondaryBytes(byte[] value);
    byte[] getTertiaryBytes();
    void setTertiaryBytes(byte[] value);
}
