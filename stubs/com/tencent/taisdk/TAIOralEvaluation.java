// Stand-in for Tencent TAI oral evaluation SDK (com.tencent.taisdk, not served): recording and scoring. There is no microphone or scoring service:
// a recording hears nothing, so on stop the listener gets the last (empty) audio piece and a result
// that scores each word of the reference text 0.
package com.tencent.taisdk;

import java.util.ArrayList;

public class TAIOralEvaluation {
    private TAIOralEvaluationListener listener;
    private TAIRecorderParam recorderParam;
    private TAIOralEvaluationParam param;
    private boolean recording;

    public void setListener(TAIOralEvaluationListener listener) {
        this.listener = listener;
    }

    public void setRecorderParam(TAIRecorderParam recorderParam) {
        this.recorderParam = recorderParam;
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecordAndEvaluation(TAIOralEvaluationParam param, TAIOralEvaluationCallback callback) {
        this.param = param;
        recording = true;
        callback.onResult(new TAIError(0, ""));
    }

    public void stopRecordAndEvaluation(TAIOralEvaluationCallback callback) {
        recording = false;
        callback.onResult(new TAIError(0, ""));
        if (listener == null) {
            return;
        }
        listener.onEndOfSpeech();
        TAIOralEvaluationData data = new TAIOralEvaluationData();
        data.bEnd = true;
        data.audio = new byte[0];
        TAIOralEvaluationRet ret = new TAIOralEvaluationRet();
        ret.sessionId = param.sessionId;
        ret.words = new ArrayList<>();
        if (param.refText != null) {
            for (String w : param.refText.trim().split("\\s+")) {
                if (w.isEmpty()) continue;
                TAIOralEvaluationWord word = new TAIOralEvaluationWord();
                word.word = w;
                ret.words.add(word);
            }
        }
        listener.onEvaluationData(data, ret, new TAIError(0, ""));
    }
}
