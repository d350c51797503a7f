/*
 * Plain data record for one log entry, with an id, four text fields and a timestamp, filled either
 * through the all-fields constructor or through setters.
 */
package sls.log;

public class LogRecord {

    /**
     * Boxed Long, so id and timestamp may be null, as they are after the no-argument constructor.
     */
    private Long id;
    private String key;
    private String value;
    private String tag;
    private String extra;
    private Long timestamp;

    public LogRecord(){

    }

    /**
     * Takes the fields in the order id, key, value, tag, extra, timestamp.
     */
    public LogRecord( Long id, String key,
            String value, String tag , String extra, Long timestamp) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.tag = tag;
        this.extra = extra;
        this.timestamp = timestamp;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getValue(){
        return value;
    }

    public String getExtra(){
        return extra;
    }

    public String getKey(){
        return key;
    }

    public Long getId(){
        return id;
    }

    public String getTag(){
        return tag;
    }

    public Long getTimestamp(){
        return timestamp;
    }
}
