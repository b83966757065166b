/*
 * Turns a map from question id to chosen option strings into one JSON array string for the
 * uploaderrortestquestion path. The constructor wraps each map entry in its own nested
 * ErrorQuestion, which joins that question's choices with commas, then Gson serialises the list
 * into the answers field.
 */
package com.telsatix.weixuezhubao.course.params;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@URL(host = "https://api.learning-platform.example/api", path = "uploaderrortestquestion")
public class UploaderrortestquestionParams extends BodyParams {

    public UploaderrortestquestionParams(String cId, Map<Integer, ArrayList<String>> answers) {
        this.cId = cId;
        // With a null or empty map, answers stays null and only cId is set.
        if (answers != null && answers.size() > 0) {
            List<ErrorQuestion> questions = new ArrayList<ErrorQuestion>();
            // The JSON array follows the map's key iteration order, so a HashMap gives no fixed
            // question order.
            for (Integer id : answers.keySet()) {
                questions.add(new ErrorQuestion(String.valueOf(id), answers.get(id)));
            }
            // For example, {7: [B]} becomes [{"qId":"7","answer":"B"}].
            this.answers = new Gson().toJson(questions);
        }
    }

    public String cId;
    public String answers;

    static class ErrorQuestion {
        public String qId;
        /**
         * Stays "" when choices are null or empty, so such a question is still listed with an
         * empty answer.
         */
        public String answer = "";

        public ErrorQuestion(String qId, ArrayList<String> choices) {
            this.qId = qId;
            if (choices != null && choices.size() > 0) {
                // chosen options joined by commas
                StringBuffer checked = new StringBuffer();
                for (String value : choices) {
                    checked.append(value);
                    checked.append(",");
                }

                // Drops the trailing comma, so [A, B] becomes "A,B"; the size check above
                // guarantees at least one character to delete.
                checked.deleteCharAt(checked.length() - 1);
                answer = checked.toString();
            }
        }
    }
}
