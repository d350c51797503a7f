/*
 * Exercises TranslateRepository's public calls against the server run by the class rule SERVER. A
 * fresh repository is built for each call from the Retrofit TranslationService, a SchedulingHelper
 * and a ResponseTransformerHelper. Each test subscribes to the repository's Rx result, stores
 * whichever value or error arrives in a one-slot array, and polls with waitFor until the slot is
 * filled. The tests cover a quick translation into Spanish and a two-step task that is created and
 * then fetched by its tag. A third test uses a target language with no pair, which must surface as
 * an ApiException.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.SingleRetrofitProvider;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.FastTextTranslateBean;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServerRule;

/** Translation (job 47) through TranslateRepository's public calls, against the stand-in server (apertium). */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void quickTranslateGivesTheTextInTheTargetLanguage() {
        // quick returns either the result bean or the error, so the assertion message shows the
        // error when one arrives instead of a result.
        Object answer = quick("hello world", "es");
        assertTrue(String.valueOf(answer), answer instanceof FastTextTranslateBean);
        // The text is lowercased, so both "Hola" and "hola" pass.
        assertTrue(((FastTextTranslateBean) answer).getTxtcontent(), ((FastTextTranslateBean) answer).getTxtcontent().toLowerCase().contains("hola"));
    }

    @Test
    public void aTranslationTaskGivesTheTranslatedText() {
        TranslateRepository repository = repository();
        // A one-element array is used because a lambda can assign to an array element but not to a
        // local variable.
        Object[] answer = {null};
        // The result is fetched only inside the creation's onNext, since getTaskResult needs the
        // tag of the task just created. An error from either step lands in the same slot.
        repository.uploadTextWhenTaskCreate("auto", "en", "hola mundo")
                .subscribe(task -> repository.getTaskResult(task.getTasktag()).subscribe(r -> answer[0] = r, e -> answer[0] = e),
                        e -> answer[0] = e);
        waitFor("the translation", () -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof TaskResponse);
        assertTrue(((TaskResponse) answer[0]).getTxtcontent(), ((TaskResponse) answer[0]).getTxtcontent().toLowerCase().contains("hello"));
    }

    @Test
    public void aTargetWithNoLanguagePairEndsInTheTasksError() {
        Object answer = quick("hello world", "ja");
        assertTrue(String.valueOf(answer), answer instanceof ApiException);
        // Both the code and the message must match. The message is the app's string resource
        // R.string._52500 as Robolectric's application renders it.
        assertEquals(52500, ((ApiException) answer).getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string._52500), ((ApiException) answer).getMessage());
    }

    private static Object quick(String text, String to) {
        Object[] answer = {null};
        repository().fastTranslateRx(text, to).subscribe(r -> answer[0] = r, e -> answer[0] = e);
        // waitFor polls until the subscriber has stored something; a stored error ends the wait
        // just as a result does.
        waitFor("the translation", () -> answer[0] != null);
        return answer[0];
    }

    private static TranslateRepository repository() {
        TranslateRepository repository = new TranslateRepository();
        // The repository gets its service and helpers through initRepository rather than its
        // constructor, so every test builds it through this method.
        repository.initRepository(SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(TranslationService.class),
                new SchedulingHelper(), new ResponseTransformerHelper());
        return repository;
    }
}
