/*
 * Starts the plugin side: registers the voucher handler on the app's printer channel of the
 * Flutter host's messenger.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class PluginContext {
    public static final String CHANNEL = "voucher_printer";

    public PluginContext(BinaryMessenger messenger) {
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler(new VoucherPrintHandler(this));
    }
}
