package app.net;

/** Holds the network request setup (base URL, client, hooks) the app made at start. */
public final class NetBootstrap {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private NetRequest request;

        public void setRequest(NetRequest request) {
            this.request = request;
            ActivityLauncher.Companion.launch(request);
        }

        public NetRequest getRequest() {
            return request;
        }
    }
}
