// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.base.net;

public class JSONObjectEx extends org.json.JSONObject {
}
