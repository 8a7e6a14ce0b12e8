// Stand-in for the framework's SQL model: an alias object, named by the evaluation context on first use.
package com._1c.dmf.sql.operators;

public final class Alias {
}
