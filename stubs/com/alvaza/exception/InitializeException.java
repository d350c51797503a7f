// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.exception;

public class InitializeException extends RuntimeException {
}
