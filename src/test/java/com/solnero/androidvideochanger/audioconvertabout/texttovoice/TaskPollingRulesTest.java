package com.solnero.androidvideochanger.audioconvertabout.texttovoice;

import static com.solnero.androidvideochanger.convert.JobSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.exception.ApiException;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.TaskResponse;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.ResponseTransformerHelper;
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.rxhelper.SchedulingHelper;
import com.solnero.androidvideochanger.audioconvertabout.translate.AddTaskBean;
import com.solnero.androidvideochanger.audioconvertabout.translate.TranslateRepository;
import com.solnero.androidvideochanger.audioconvertabout.translate.TranslationService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServerRule;

/**
 * The task polling under text to speech (TranslateRepository.getTaskResult, as TextToVoiceModel
 * runs it) against the stand-in's task API: a task still running (20000) is asked again until its
 * result is ready, and a failed task ends in the error its code names.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPollingRulesTest {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    @Test
    public void aRunningTaskIsAskedAgainUntilItsResultIsReady() throws Exception {
        AddTaskBean task = addTask();
        Object[] answer = {null};
        poll(task, answer);
        // no text uploaded yet: the server answers 20000 (running) to each poll
        long until = System.currentTimeMillis() + 7000;
        waitFor("two more polls", () -> System.currentTimeMillis() > until);
        assertNull(answer[0]);
        new TextToVoiceUploadFileReq().postRequest("Asked again until done.", task).subscribe(r -> { }, e -> { });
        waitFor("the result", () -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof TaskResponse);
        assertEquals(10000, ((TaskResponse) answer[0]).getCode());
    }

    @Test
    public void aFailedTaskEndsInItsCodesError() throws Exception {
        // background music that is no audio: the server's mix fails
        File broken = new File(StandInServerRule.data(), "files/music/broken.mp3");
        broken.getParentFile().mkdirs();
        Files.write(broken.toPath(), "no audio".getBytes(StandardCharsets.UTF_8));
        BackgroundSetItem before = ProfileTextToVoiceConfig.getInstance().getBackgroundSetItem();
        BackgroundSetItem music = new BackgroundSetItem(before);
        music.enableBackgroundMusic = true;
        music.backgroundMusicExtPath = StandInServerRule.url() + "/files/music/broken.mp3";
        ProfileTextToVoiceConfig.getInstance().setBackgroundSetItem(music);
        AddTaskBean task;
        try {
            task = addTask();
        } finally {
            ProfileTextToVoiceConfig.getInstance().setBackgroundSetItem(before); // the settings outlive the test
        }
        new TextToVoiceUploadFileReq().postRequest("This mix fails.", task).subscribe(r -> { }, e -> { });
        Object[] answer = {null};
        poll(task, answer);
        waitFor("the answer", () -> answer[0] != null);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof ApiException);
        assertEquals(52500, ((ApiException) answer[0]).getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string._52500), ((ApiException) answer[0]).getMessage());
    }

    /** A text2mixaudio task as the TTS screen adds it. */
    private static AddTaskBean addTask() {
        AddTaskBean[] bean = {null};
        new TextToVoiceAddUploadTaskReq().postRequest().subscribe(b -> bean[0] = b, e -> { throw new AssertionError(e); });
        waitFor("the task", () -> bean[0] != null);
        return bean[0];
    }

    /** Polls the task's state as TextToVoiceModel does; answer holds the response or the error. */
    private static void poll(AddTaskBean task, Object[] answer) {
        TranslateRepository repository = new TranslateRepository();
        repository.initRepository(SingleRetrofitProvider.getInstance().getBaseUrlRetrofit().create(TranslationService.class),
                new SchedulingHelper(), new ResponseTransformerHelper());
        repository.getTaskResult(task.getTasktag()).subscribe(r -> answer[0] = r, e -> answer[0] = e);
    }
}
