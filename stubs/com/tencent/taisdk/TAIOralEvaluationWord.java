// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): the score of one word.
package com.tencent.taisdk;

public class TAIOralEvaluationWord {
    public String word;
    public double pronAccuracy;
    public double pronFluency;
    public int matchTag;
}
