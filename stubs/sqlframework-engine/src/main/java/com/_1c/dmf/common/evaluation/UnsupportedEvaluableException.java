// Stand-in for the framework's refusal of an object that a dialect cannot evaluate.
package com._1c.dmf.common.evaluation;

public class UnsupportedEvaluableException extends RuntimeException {
    private final Object evaluable;

    public UnsupportedEvaluableException(String message, Object evaluable) {
        super(message);
        this.evaluable = evaluable;
    }

    public Object getEvaluable() {
        return evaluable;
    }
}
