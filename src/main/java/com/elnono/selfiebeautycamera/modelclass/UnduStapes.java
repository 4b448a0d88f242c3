package com.elnono.selfiebeautycamera.modelclass;

/**
 * One undo/redo step: the operation name ("Brightness", "Filter", "Blur", ...) and its value.
 */
public class UnduStapes {

    String OperationName;
    int Pos;

    public UnduStapes(String operationName, int pos) {
        OperationName = operationName;
        Pos = pos;
    }

    public String getOperationName() {
        return OperationName;
    }

    public int getPos() {
        return Pos;
    }
}
