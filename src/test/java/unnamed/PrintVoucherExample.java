/*
 * Starts the plugin side as the app does and plays the Dart side: sends printVoucher on the
 * printer channel with the voucher read from the file that -Dvoucher names (no arguments without
 * one) and prints the reply. Run by the README's start command.
 */
package unnamed;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.FileReader;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintVoucherExample {
    @Test
    public void printVoucher() throws Exception {
        Properties voucher = null;
        String file = System.getProperty("voucher");
        if (file != null && !file.isEmpty()) {
            voucher = new Properties();
            try (Reader reader = new FileReader(file)) {
                voucher.load(reader);
            }
        }
        BinaryMessenger messenger = new BinaryMessenger();
        new PluginContext(messenger);
        messenger.send(PluginContext.CHANNEL, new MethodCall("printVoucher", voucher), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("success");
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                System.out.println("error " + errorCode + ": " + errorMessage);
            }

            @Override
            public void notImplemented() {
                System.out.println("notImplemented");
            }
        });
    }
}
