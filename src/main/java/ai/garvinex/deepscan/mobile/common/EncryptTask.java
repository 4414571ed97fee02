package ai.garvinex.deepscan.mobile.common;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Encrypts (data, alias) off the main thread, as every CryptoTask runs. */
public final class EncryptTask extends CryptoTask {
    public EncryptTask(CryptoTaskLauncher launcher) {
        super(launcher);
    }

    @Override
    String run(String alias, String text) throws GeneralSecurityException, IOException {
        return launcher.keyStoreHelper.encrypt(alias, text);
    }
}
