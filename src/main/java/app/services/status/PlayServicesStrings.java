/*
 * Holds one string resource id as a compile-time constant.
 */
package app.services.status;

/**
 * Resource id constants.
 */
public final class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue = 2131558444;
}
