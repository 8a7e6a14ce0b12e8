// Stand-in for the framework's refusal of an object that a dialect cannot evaluate.
package com._1c.dmf.common.evaluation;

public class UnsupportedEvaluableException extends RuntimeException {
    public UnsupportedEvaluableException(String message, Object evaluable) {
        super(message);
    }
}
