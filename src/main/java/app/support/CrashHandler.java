/*
 * Static holder with a private constructor; its only getter returns a constant.
 */
package app.support;

/**
 * Holds the app's encoded WhatsApp number. The encoded value is not part of this project, so
 * there is none to hand out.
 */
public final class CrashHandler {
    private CrashHandler() {
    }

    public static String getEncodedWhatsAppNumber() {
        return "";
    }
}
