// Stand-in for the framework: a SQL Server version, "major.minor.build.revision", compared part by part.
package com._1c.dmf.sqlframework;

public final class MsSqlVersion implements IDbmsVersion, Comparable<MsSqlVersion> {
    public static final MsSqlVersion MSSQL2016 = new MsSqlVersion("13.0");

    private final int[] parts = new int[4];

    public MsSqlVersion(String productVersion) {
        String[] texts = productVersion.trim().split("\\.");
        for (int i = 0; i < parts.length && i < texts.length; i++) {
            parts[i] = Integer.parseInt(texts[i]);
        }
    }

    @Override
    public int compareTo(MsSqlVersion other) {
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] != other.parts[i]) {
                return Integer.compare(parts[i], other.parts[i]);
            }
        }
        return 0;
    }
}
