// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.base.ireader;

public class ExImageReader {
}
