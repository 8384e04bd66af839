/*
 * Sends a support message. onSendButtonClick checks that subject and description have text, then
 * queues a POST of type send_support with the stored id and api_key and disables the button while
 * the request runs. The outcome is one of two dialogs: on success OK finishes the Activity, and on
 * failure sendFailed puts the button back to its earlier label and state before showing the
 * message.
 */
package com.ixmerex.android.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixmerex.android.supportedClasses.AppController;
import com.ixmerex.android.supportedClasses.Preference;
import com.ixmerex.android.supportedClasses.Validation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportViewModel {

    /**
     * Must be an Activity, because the success dialog casts it to call finish().
     */
    private Context context;
    /**
     * Built in the constructor; it supplies the URL, id and api_key for each send.
     */
    Preference preference;

    public SupportViewModel(Context context) {
        this.context = context;
        preference = new Preference(context);
    }

    public void onSendButtonClick(Button sendButton, EditText subjectEditText, EditText descriptionEditText) {

        // Both fields are checked before anything is sent; an invalid form only shows a toast and
        // leaves the button as it was.
        if (!checkValidation(subjectEditText, descriptionEditText)) {
            Toast.makeText(context, "Please Enter valid data", Toast.LENGTH_LONG).show();
            return;
        }
        // SendingRequest must run before the label changes, because it reads the button's current
        // text as the label to restore; with these lines swapped, a failure would restore "Please
        // wait...".
        SendingRequest(sendButton, subjectEditText, descriptionEditText);
        sendButton.setEnabled(false);
        sendButton.setText("Please wait...");
    }

    /**
     * Both checks always run, and the form is valid only if Validation.hasText accepts both
     * fields.
     */
    private boolean checkValidation(EditText subjectEditText, EditText descriptionEditText) {
        boolean valid = Validation.hasText(subjectEditText);
        if (!Validation.hasText(descriptionEditText)) valid = false;
        return valid;
    }

    private void SendingRequest(final Button sendButton, EditText subjectEditText, EditText descriptionEditText) {
        try {
            // The button's own label, given back when the send fails.
            final CharSequence sendLabel = sendButton.getText();
            // The stored URL and both entered texts are trimmed, while id and api_key are sent
            // exactly as Preference returns them.
            String URL = preference.getValue().trim();
            final String VALUE_ID = preference.getId();
            final String VALUE_API = preference.getApiKey();
            final String VALUE_SUB = subjectEditText.getText().toString().trim();
            final String VALUE_DESC = descriptionEditText.getText().toString().trim();
            StringRequest stringRequest = new StringRequest(
                    Request.Method.POST, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only error 1 counts as a failure; any other value, 0 included, shows the
                        // result text as a success.
                        if (jsonObject.getInt("error") == 1) {
                            String VALUE_MSG = jsonObject.getString("result");
                            sendFailed(sendButton, sendLabel, VALUE_MSG);
                        } else {
                            String VALUE_MSG = jsonObject.getString("result");
                            showAlertDialogGenericSuccess(VALUE_MSG);
                        }
                    } catch (JSONException e) {
                        // A response that cannot be parsed is handled like a failed send, so the
                        // button is enabled again.
                        Log.e("sds", "Json parsing error: " + e.getMessage());
                        sendFailed(sendButton, sendLabel, "Something went wrong, please try again");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    sendFailed(sendButton, sendLabel, "Something went wrong, please try again");
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("id", VALUE_ID);
                    map.put("api_key", VALUE_API);
                    map.put("type", "send_support");
                    map.put("subject", VALUE_SUB);
                    map.put("disc", VALUE_DESC);
                    return map;
                }

            };
            // 50 000 ms initial timeout, with Volley's default retry count and backoff multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            AppController.getInstance().addToRequestQueue(stringRequest, "");
        }
        catch (Exception e){

        }
    }

    /** The send failed: the button can be used again, and the message says why. */
    private void sendFailed(Button sendButton, CharSequence sendLabel, String VALUE_MSG) {
        sendButton.setEnabled(true);
        sendButton.setText(sendLabel);
        showAlertDialogGenericFailed(VALUE_MSG);
    }

    /**
     * Its OK button only closes the dialog, so the user stays on the form to try again.
     */
    public void showAlertDialogGenericFailed(String VALUE_MSG) {
        new AlertDialog.Builder(context).setTitle("Message")
                .setMessage(VALUE_MSG)
                .setPositiveButton("OK",  null)
                .show();
    }

    /**
     * OK finishes the Activity, so a successful send leaves the support screen.
     */
    public void showAlertDialogGenericSuccess(String VALUE_MSG) {
        new AlertDialog.Builder(context).setTitle("Message")
                .setMessage(VALUE_MSG)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }
}
