/*
 * Holds a builder whose provider supplies the installer; getInstaller asks that provider again on
 * each call. SingletonProvider always returns the shared SingleInstaller, so every source built
 * with it hands out the same instance.
 */
package app.install.flow;

public class InstallerSource {
    public Builder builder;

    public AppInstaller getInstaller() {
        return Builder.getProvider(builder).get();
    }

    public static class Builder {
        public AppInstaller.InstallerProvider provider;

        public Builder(AppInstaller.InstallerProvider _provider) {
            provider = _provider;
        }

        public static AppInstaller.InstallerProvider getProvider(Builder builder) {
            return builder.provider;
        }

        public InstallerSource build() {
            return new InstallerSource(this);
        }
    }

    public static final class SingletonProvider implements AppInstaller.InstallerProvider {
        @Override // app.install.flow.AppInstaller.InstallerProvider
        public AppInstaller get() {
            return provide();
        }

        public SingleInstaller provide() {
            return SingleInstaller.getInstance();
        }
    }

    /**
     * Rejects a null builder so that getInstaller can read the provider without a check.
     */
    public InstallerSource(Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder is null");
        }
        this.builder = builder;
    }
}
