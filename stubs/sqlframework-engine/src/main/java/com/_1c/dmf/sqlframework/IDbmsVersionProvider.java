// Stand-in for the framework: gives the version of the database server.
package com._1c.dmf.sqlframework;

@FunctionalInterface
public interface IDbmsVersionProvider {
    IDbmsVersion getVersion();
}
