// Stand-in for the framework's SQL identifier, equal by name.
package com._1c.dmf.sql;

public final class SqlIdentifier {
    private final String name;

    private SqlIdentifier(String name) {
        this.name = name;
    }

    public static SqlIdentifier name(String name) {
        return new SqlIdentifier(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SqlIdentifier && name.equals(((SqlIdentifier)other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
