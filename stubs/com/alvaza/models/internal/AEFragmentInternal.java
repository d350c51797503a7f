// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.models.internal;

public class AEFragmentInternal extends com.alvaza.models.AEFragmentInfo {
}
