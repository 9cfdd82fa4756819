/*
 * Compose screen for writing a feed post, with a text field and a send button. Sending trims the
 * text and posts it through CommunityApiServices. On success it invokes the companion's callback
 * and finishes; on failure it re-enables the button and shows a toast. The callback is static, so
 * whoever opens the activity sets it beforehand, and nothing here clears it.
 */
package mobi.ixtevan.raylibrary.features.feed.post_feed

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import com.belreren.mobile.multiplatform.features.community.feed.data.model.CreateFeedPostDTO
import com.belreren.mobile.multiplatform.features.community.shared.data.source.CommunityApiServices
import kotlinx.coroutines.launch
import mobi.ixtevan.raylibrary.R
import mobi.ixtevan.raylibrary.base_compose.ComposeAppTheme
import org.koin.android.ext.android.inject

/** Writes a feed post: sends it, calls callback and closes. */
class PostFeedActivity : AppCompatActivity() {

    private val api: CommunityApiServices by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ComposeAppTheme {
                // rememberSaveable keeps the draft and the sending flag across configuration
                // changes such as rotation.
                var text by rememberSaveable { mutableStateOf("") }
                var sending by rememberSaveable { mutableStateOf(false) }
                Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(stringResource(R.string.add_post), style = MaterialTheme.typography.titleLarge)
                    TextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        placeholder = { Text(stringResource(R.string.post_feed_hint)) }
                    )
                    // The button is enabled only for non-blank text and while no request runs.
                    // Because of this, the trimmed text sent is never empty.
                    Button(
                        onClick = {
                            sending = true
                            lifecycleScope.launch {
                                api.createFeedPost(CreateFeedPostDTO(text.trim())).onSuccess {
                                    // This runs in lifecycleScope on the main thread, after the
                                    // post has been created.
                                    callback?.invoke()
                                    finish()
                                }.onFailure {
                                    // The draft is kept on failure, so pressing the button again
                                    // resends the same text.
                                    sending = false
                                    Toast.makeText(this@PostFeedActivity, R.string.an_error_has_occurred, Toast.LENGTH_SHORT).show()
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = text.isNotBlank() && !sending
                    ) {
                        Text(stringResource(R.string.post))
                    }
                }
            }
        }
    }

    /**
     * The callback is a static field, so it outlives any single activity instance and stays set
     * after this one finishes.
     */
    companion object {
        /** Called after a post is sent; the feed sets it to reload itself. */
        var callback: (() -> Unit)? = null
    }
}
