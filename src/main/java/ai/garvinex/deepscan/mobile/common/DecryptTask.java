package ai.garvinex.deepscan.mobile.common;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Decrypts (encrypted, alias) off the main thread, as every CryptoTask runs. */
public final class DecryptTask extends CryptoTask {
    public DecryptTask(CryptoTaskLauncher launcher) {
        super(launcher);
    }

    @Override
    String run(String alias, String text) throws GeneralSecurityException, IOException {
        return launcher.keyStoreHelper.decrypt(alias, text);
    }
}
