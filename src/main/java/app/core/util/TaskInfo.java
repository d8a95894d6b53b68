/*
 * An immutable holder whose five public final fields are set once by the constructor. The three
 * getters return fields whose names differ from their own: getFilePath returns expression, getName
 * returns expressionType and getCallback returns inputSerialization. outputSerialization and
 * requestProgress have no getter and are read directly as fields.
 */
package app.core.util;

/**
 * A query over an object: the expression, its type, how the input is read, how the output is written,
 * and whether progress is reported.
 */
public class TaskInfo {
    public final String expression;
    public final String expressionType;
    public final Callback5 inputSerialization;
    public final TextSource outputSerialization;
    public final ModelBase requestProgress;

    public TaskInfo(String expression, String expressionType, Callback5 inputSerialization,
                    TextSource outputSerialization, ModelBase requestProgress) {
        this.expression = expression;
        this.expressionType = expressionType;
        this.inputSerialization = inputSerialization;
        this.outputSerialization = outputSerialization;
        this.requestProgress = requestProgress;
    }

    public String getFilePath() {
        return expression;
    }

    public String getName() {
        return expressionType;
    }

    public Callback5 getCallback() {
        return inputSerialization;
    }
}
