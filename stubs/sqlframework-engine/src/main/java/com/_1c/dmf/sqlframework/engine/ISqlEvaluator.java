// Stand-in for the framework's engine: the base of evaluators, found by the class of what they evaluate.
package com._1c.dmf.sqlframework.engine;

public interface ISqlEvaluator<T> {
    Class<? extends T> evaluableType();
}
