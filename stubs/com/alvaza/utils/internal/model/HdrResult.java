// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.utils.internal.model;

public class HdrResult {
}
