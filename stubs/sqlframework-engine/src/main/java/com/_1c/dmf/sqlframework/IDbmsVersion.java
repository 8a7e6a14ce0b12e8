// Stand-in for the framework: the version of a database server.
package com._1c.dmf.sqlframework;

public interface IDbmsVersion {
}
