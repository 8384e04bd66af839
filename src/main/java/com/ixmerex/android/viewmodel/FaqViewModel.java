/*
 * Fetches FAQ entries and shows them in an ExpandableListView. getfaq posts a get_faq form with
 * the stored id and api key. On an answer without error it copies each entry's question and answer
 * into two lists, where index i of one matches index i of the other, and sets a new FaqAdapter on
 * the view. The adapter makes each question a group with exactly one child, the answer at the same
 * index, and inflates faq_group and faq_child rows with the stored context. No progress dialog is
 * shown; parse errors are logged and network errors are dropped.
 */
package com.ixmerex.android.viewmodel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixmerex.android.R;
import com.ixmerex.android.supportedClasses.Preference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the FAQ from the server (type get_faq) into the expandable list: each question is a
 * group whose one child is its answer.
 */
public class FaqViewModel {

    private Context context;
    private Preference preference;

    public FaqViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void getfaq(final ExpandableListView expandableListView) {
        try {
            // Trimmed, so spaces stored around the address don't reach the request.
            String URL = preference.getValue().trim();
            final String VALUE_ID = preference.getId();
            final String VALUE_API = preference.getApiKey();
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("error") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            List<String> questions = new ArrayList<>();
                            List<String> answers = new ArrayList<>();
                            // Either getString throws when an entry lacks its key; then no adapter
                            // is set at all and the error is only logged.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject faq = jsonArray.getJSONObject(i);
                                questions.add(faq.getString("question"));
                                answers.add(faq.getString("answer"));
                            }
                            // A new adapter each time, so a second load replaces the first instead
                            // of adding to it.
                            expandableListView.setAdapter(new FaqAdapter(questions, answers));
                        }
                    } catch (JSONException e) {
                        Log.e("faq", "Json parsing error: " + e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Carries only id, api_key and type; the HashMap's order has no effect on the
                    // form.
                    Map<String, String> map = new HashMap<>();
                    map.put("id", VALUE_ID);
                    map.put("api_key", VALUE_API);
                    map.put("type", "get_faq");
                    return map;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Volley.newRequestQueue(context).add(stringRequest);
        } catch (Exception e) {

        }
    }

    /**
     * An inner class, not static, so it can reach the outer context to inflate rows.
     */
    private class FaqAdapter extends BaseExpandableListAdapter {
        private List<String> questions;
        private List<String> answers;

        /**
         * The lists are kept by reference and read by index; answers must be at least as long as
         * questions, or getChild throws.
         */
        FaqAdapter(List<String> questions, List<String> answers) {
            this.questions = questions;
            this.answers = answers;
        }

        @Override
        public int getGroupCount() {
            return questions.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Always one child: the answer of that group.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return questions.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is ignored because the only child is at 0.
            return answers.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returning false tells the view not to rely on
            // them across changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given; the text is set on every call because a
            // recycled row still holds another question.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.faq_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.faq_question)).setText(questions.get(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.faq_child, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.faq_answer)).setText(answers.get(groupPosition));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The answer rows can't be selected; tapping a question still expands or collapses its
            // group.
            return false;
        }
    }
}
