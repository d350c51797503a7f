/*
 * Holds one compiled string resource id as an int constant.
 */
package app.play.services;

/**
 * String resource ids.
 */
public final class PlayServicesResourceIds {

    public static final int common_google_play_services_unknown_issue = 2131755401;
}
