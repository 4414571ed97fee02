package ai.garvinex.deepscan.mobile.common;

import ai.garvinex.deepscan.mobile.callback.Lifecycle;

/**
 * Carries the key-store helper and the request to a CryptoTask.
 */
public final class CryptoTaskLauncher {
    final KeyStoreHelper keyStoreHelper;
    Lifecycle request;

    public CryptoTaskLauncher(KeyStoreHelper keyStoreHelper) {
        this.keyStoreHelper = keyStoreHelper;
    }
}
