/*
 * Search screen where both the keyboard's search key and the search button call search. search
 * trims the text and, if anything is left, starts the web search intent built by IntentActions
 * with this app's package name.
 */
package com.cydanix.library.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cydanix.commons.model.WikiData;
import com.cydanix.library.R;
import com.cydanix.library.util.IntentActions;

/**
 * Search box for the wiki given in the intent; a search is handed to the device's web search.
 */
public class SearchActivity extends AppCompatActivity {

    private EditText queryInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // The intent must carry the WikiData under "wikiData"; its domain fills the hint.
        final WikiData wikiData = (WikiData) getIntent().getSerializableExtra("wikiData");
        queryInput = (EditText) findViewById(R.id.search_query);
        queryInput.setHint(getString(R.string.search_hint, wikiData.getDomain()));
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for an empty query
                // leaves the event to the default handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH && search();
            }
        });
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * @return false when there is nothing to search for
     */
    private boolean search() {
        // Example: "  dragons " searches for "dragons", while a query of only spaces trims to
        // empty and starts nothing.
        final String query = queryInput.getText().toString().trim();
        if (query.isEmpty()) {
            return false;
        }
        startActivity(IntentActions.getWebSearchIntent(query, getPackageName()));
        return true;
    }
}
