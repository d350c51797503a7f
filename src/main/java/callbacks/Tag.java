/*
 * Empty interface; implementing it adds no methods or behavior.
 */
package callbacks;

public interface Tag
{
}
