/*
 * Holds integer resource ids for notification drawables as compile-time constants, so code that
 * reads them gets the values copied in at build time.
 */
package app.notification.res;

/**
 * Resource id constants.
 */
public final class NotificationResIds {
    public static final int abc_vector_test = 2131165269;

    /**
     * The notification ids from here down run consecutively, each one greater than the one before.
     */
    public static final int notification_action_background = 2131165312;

    public static final int notification_bg = 2131165313;

    public static final int notification_bg_low = 2131165314;

    public static final int notification_bg_low_normal = 2131165315;

    public static final int notification_bg_low_pressed = 2131165316;

    public static final int notification_bg_normal = 2131165317;

    public static final int notification_bg_normal_pressed = 2131165318;

    public static final int notification_icon_background = 2131165319;

    public static final int notification_template_icon_bg = 2131165320;

    public static final int notification_template_icon_low_bg = 2131165321;

    public static final int notification_tile_bg = 2131165322;

    public static final int notify_panel_notification_icon_bg = 2131165323;
}
