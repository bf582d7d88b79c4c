/*
 * Shows help-article search results in a RecyclerView with an empty-state view. searchArticles
 * sends the query and the device language to HelpDocsService, keeps the returned articles meant
 * for Android and hands them to the adapter. refreshEmptyState then toggles the list and the empty
 * view and redraws. The view references are set in onViewCreated and are null before it, so the
 * visibility changes are skipped until then. An optional ResultsStateListener is told when loading
 * starts and finishes.
 */
package io.talvilia.android.Help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.talvilia.android.R
import io.talvilia.android.Tools.ResultCallback
import io.talvilia.android.network.HelpDocsService
import java.util.Locale
import search.ResultsStateListener

class HelpSearchFragment : Fragment() {

    private val helpDocsService = HelpDocsService()
    private var resultsList: RecyclerView? = null
    private var emptyState: View? = null
    val adapter = HelpSearchAdapter()
    var progressDialog: ResultsStateListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.help_search_fragment, container, false)
    }

    fun clearResults() {
        adapter.items.clear()
        // Items are cleared in place, so refreshEmptyState's notifyDataSetChanged is what updates
        // the list.
        refreshEmptyState()
    }

    fun refreshEmptyState() {
        if (adapter.itemCount > 0) {
            resultsList?.isVisible = true
            // isInvisible keeps the hidden view's layout space, unlike isVisible = false, which
            // removes it.
            emptyState?.isInvisible = true
        }  else {
            emptyState?.isVisible = true
            resultsList?.isInvisible = true
        }
        adapter.notifyDataSetChanged()
    }

    fun searchArticles(searchTerm: String?, view: View?) {
        // A null term does nothing, not even the loading callback.
        searchTerm?.let { query ->

            progressDialog?.onLoadingStarted()

            val language = Locale.getDefault().language
            helpDocsService.searchAsync(
                query,
                language,
                object : ResultCallback<JsonObject>() {
                    override fun onSuccess(response: JsonObject?) {
                        // A null response leaves the current results as they are.
                        response?.let {

                            val list = ArrayList<HelpSearchAdapter.SearchResult>()
                            // The cast throws unless the value under "articles" is a JsonArray.
                            val articleList = response.get("articles") as JsonArray

                            for (element in articleList) {
                                // pageTags is the JSON text of the tag array, so the Android
                                // filter is a substring match. Tags ["iOS", "Android"] give text
                                // containing android, so the article is kept. An article with no
                                // tags or an empty tag array is also kept, while ["iOS"] drops it.
                                val article = (element as JsonObject)

                                //Get the page tags
                                val arrayTags = article.get("tags")?.asJsonArray
                                //It is possible that a page does not have any label, so we handle the case where arrayTags is null: such a page is kept
                                val pageTags =
                                    if (arrayTags != null && arrayTags.size() != 0) arrayTags.toString() else null

                                //Only use articles regarding Android
                                if (pageTags == null || pageTags.lowercase().contains("android")) {
                                    //Get all the other fields from the json
                                    val title = article.asJsonObject.get("title").asString
                                    val description = article.asJsonObject.get("description").asString
                                    val articleId = article.asJsonObject.get("article_id").asString

                                    list.add(
                                        HelpSearchAdapter.SearchResult(title, description, articleId)
                                    )
                                }
                            }
                            // Replaces the whole list with this search's results before refreshing
                            // the views.
                            adapter.items = list
                            refreshEmptyState()
                            progressDialog?.onLoadingFinished()
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Loading is finished before the error goes to ResultCallback's own
                        // handling.
                        progressDialog?.onLoadingFinished()
                        super.onError(e)
                    }
                }
            )
        }
    }

    fun setQueryListener(function: (String) -> Unit) {
        // Stored on the adapter as its item-click listener.
        adapter.onItemClickListener = function
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resultsList = view.findViewById(R.id.recycler_view)
        resultsList?.adapter = adapter
        emptyState = view.findViewById(R.id.empty_state_search)
    }

}
