// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): a scoring result.
package com.tencent.taisdk;

import java.util.ArrayList;

public class TAIOralEvaluationRet {
    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
    public ArrayList<TAIOralEvaluationWord> words;
}
