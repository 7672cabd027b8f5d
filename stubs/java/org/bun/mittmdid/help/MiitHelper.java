// Stand-in for the MSA OAID SDK helper (org.bun.mittmdid.help.MiitHelper). The host has no MSA
// identifier service, so no OAID is ever delivered and getOAID() answers the empty string.
package org.bun.mittmdid.help;

public class MiitHelper {
    private static String oaid = "";

    public static String getOAID() {
        return oaid;
    }
}
