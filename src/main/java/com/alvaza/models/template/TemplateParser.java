/*
 * Reads a template folder's config.json and fills a TemplateBuilder with the template's name, AE
 * data path, media paths, sound clips, background clips, filters, titles and frame rate. The "ver"
 * field picks one of three layouts: 2 and above, exactly 1, or anything lower. Every helper adds
 * to the builder's lists or sets its fields, and resolves relative file names against the
 * builder's directory. Title parsing also renders each title's text into a PNG in that directory
 * and resizes the item to the rendered text. parseBlendEffects turns in-memory blend objects into
 * filter clips on the same builder. Times given in seconds are stored as integer milliseconds by
 * multiplying by 1000 and truncating.
 */
package com.alvaza.models.template;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.internal.AEDefaultMedia;
import com.alvaza.models.internal.AEFragmentInternal;
import com.alvaza.models.internal.LayerInfoImpl;
import com.alvaza.utils.AEFragmentUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParser {
	private static String TAG = "alvaza.MVUtil";
	public static int DEFAULT_WIDTH = 480;
	public static int DEFAULT_HEIGHT = 480;
	private final int legacyVersion;
	private final int currentVersion;
	public final Matrix matrix;

	private TemplateParser() {
		legacyVersion = 1;
		currentVersion = 2;
		matrix = new Matrix();
	}

	private static TemplateParser instance;

	/**
	 * The first call creates the shared instance, and every later call returns that same object.
	 */
	public static TemplateParser getInstance() {
		if (instance == null) {
			instance = new TemplateParser();
		}
		return instance;
	}

	/**
	 * Same as the three-argument parse, but nobody is notified when parsing finishes.
	 */
	public boolean parse(TemplateBuilder templateBuilder, String config) throws JSONException {
		return parse(templateBuilder, null, config);
	}

	/**
	 * config is a directory and config.json is read from inside it. Returns false when that file's
	 * text is empty. Malformed JSON, or a missing required key in any branch, throws JSONException
	 * before the listener runs. The listener is called only after a successful parse and receives
	 * the builder's result.
	 */
	public boolean parse(TemplateBuilder templateBuilder, ProgressListener listener, String config) throws JSONException {
		File file = new File(config, "config.json");
		String srcJson = FileUtils.readTxtFile(file.getAbsolutePath());
		if (TextUtils.isEmpty(srcJson))
			return false;
		JSONObject jsonObject = new JSONObject(srcJson);
		// A missing "ver" gives 0, so such files take the oldest layout in the else branch.
		final int ver = jsonObject.optInt("ver", 0);
		if (ver >= 2) {
			templateBuilder.setName(jsonObject.optString("nm"));
			// The media list has to exist before the fragment is parsed, because parseAeFragment
			// uses it to resolve each layer's file.
			List<AEDefaultMedia> medias = parseMedia(templateBuilder.getDirectory(), jsonObject.optJSONArray("assets"));
			// The config.json path itself is passed on as the AE data path and as the fragment to
			// load.
			parseAeFragment(templateBuilder, file.getAbsolutePath(), medias);
			JSONObject rdsetting = jsonObject.optJSONObject("rdsetting");
			if (rdsetting != null) {
				// The rate is rounded to the nearest integer, so 29.97 becomes 30 and 23.976
				// becomes 24. A missing "fr" gives 30.
				templateBuilder.setFrameRate((int) Math.round(rdsetting.optDouble("fr", 30d)));
				// Software decoding is forced only when the value is exactly 1, and it is passed
				// on to every filter in this template.
				boolean swDecode = (rdsetting.optInt("swDecode") == 1);
				parseSingleFile(templateBuilder, rdsetting.optJSONObject("music"));
				parseEffects(templateBuilder, rdsetting.optJSONObject("effects"), ver, swDecode);
				parseClips(templateBuilder, rdsetting.optJSONArray("background"), ver);
			}
		} else {
			if (ver >= 1) {
				templateBuilder.setName(jsonObject.getString("name"));
				parseLegacyAe(templateBuilder, jsonObject.optJSONObject("ae"));
				// The head section (true) and the end section (false) each set their own total
				// duration on the builder.
				parseMainSection(templateBuilder, jsonObject.optJSONObject("piantou"), true);
				parseLegacyBackgrounds(templateBuilder, jsonObject.optJSONObject("middle"), ver);
				parseMainSection(templateBuilder, jsonObject.optJSONObject("end"), false);
				parseLegacySoundFile(templateBuilder, jsonObject.optJSONObject("music"));
				parseLegacySound(templateBuilder, jsonObject.optString("sound"));
			} else {
				// Both "lt" and "aet" go through the same method, so when both carry data or a
				// background array, the second call's values replace the first call's.
				templateBuilder.setName(jsonObject.getString("theme"));
				parseLegacyTheme(templateBuilder, jsonObject.optJSONObject("lt"));
				parseLegacyTheme(templateBuilder, jsonObject.optJSONObject("aet"));
				parseMainSection(templateBuilder, jsonObject.optJSONObject("piantou"), true);
				parseLegacyBackgrounds(templateBuilder, jsonObject.optJSONObject("mid"), ver);
				parseMainSection(templateBuilder, jsonObject.optJSONObject("end"), false);
				parseLegacyMusic(templateBuilder, jsonObject.optJSONObject("music"));
				parseLegacySound(templateBuilder, jsonObject.optString("sound"));
			}
		}
		if (listener != null)
			listener.onParsed(templateBuilder.getResult());
		return true;
	}

	// ------------------------------------------------- LEGACY
	// begin----------------------------------------------------------------//

	@Deprecated
	private void parseLegacyAe(TemplateBuilder templateBuilder, JSONObject jsonObject) {
		// For ver 1. "data" becomes the AE data path, and "bgArray", or "aeNoneEdit" when
		// "bgArray" is absent, becomes the media path list. Every entry is resolved under the
		// builder directory. The new list replaces any paths set earlier.
		if (jsonObject == null)
			return;
		String data = jsonObject.optString("data");
		if (!TextUtils.isEmpty(data)) {
			templateBuilder.setAeDataPath(new File(templateBuilder.getDirectory(), data).getAbsolutePath());
		}

		JSONArray bgArray = jsonObject.optJSONArray("bgArray");
		if (bgArray == null) {
			bgArray = jsonObject.optJSONArray("aeNoneEdit");
		}
		if (bgArray != null) {
			ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < bgArray.length(); i++) {
				list.add(new File(templateBuilder.getDirectory(), bgArray.optString(i)).getAbsolutePath());
			}
			templateBuilder.setMediaPaths(list);
		}
	}

	/**
	 * For the ver 1 "music" object. optDouble returns NaN for a missing key, and casting NaN to
	 * int gives 0, so a missing begintime or duration becomes 0 ms. "fileName" is required.
	 */
	@Deprecated
	private void parseLegacySoundFile(TemplateBuilder templateBuilder, JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;
		SoundClip soundClip = new SoundClip();
		soundClip.setStartTime((int) (jsonObject.optDouble("begintime") * 1000));
		soundClip.setDuration((int) (jsonObject.optDouble("duration") * 1000));
		soundClip.setPath(new File(templateBuilder.getDirectory(), jsonObject.getString("fileName")).getAbsolutePath());
		templateBuilder.getSoundClips().add(soundClip);
	}

	/**
	 * The ver 0 counterpart of parseLegacySoundFile. It reads the file name from "src" instead of
	 * "fileName".
	 */
	@Deprecated
	private void parseLegacyMusic(TemplateBuilder templateBuilder, JSONObject jsonObject) throws JSONException {
		if (jsonObject == null)
			return;
		SoundClip soundClip = new SoundClip();
		soundClip.setStartTime((int) (jsonObject.optDouble("begintime") * 1000));
		soundClip.setDuration((int) (jsonObject.optDouble("duration") * 1000));
		soundClip.setPath(new File(templateBuilder.getDirectory(), jsonObject.getString("src")).getAbsolutePath());
		templateBuilder.getSoundClips().add(soundClip);
	}

	/**
	 * A null or empty name adds nothing. Otherwise the sound starts at 0 with duration -1 rather
	 * than a length read from the config.
	 */
	private void parseLegacySound(TemplateBuilder templateBuilder, String fileName) throws JSONException {
		if (TextUtils.isEmpty(fileName))
			return;
		SoundClip soundClip = new SoundClip();
		soundClip.setStartTime(0);
		soundClip.setDuration(-1);
		soundClip.setPath(new File(templateBuilder.getDirectory(), fileName).getAbsolutePath());
		templateBuilder.getSoundClips().add(soundClip);
	}

	/**
	 * Reads up to four optional parts of the middle section, in this order: background clips,
	 * animations, effects and a single "acv" filter.
	 */
	@Deprecated
	private void parseLegacyBackgrounds(TemplateBuilder templateBuilder, JSONObject jsonObject, int ver) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		JSONArray backgrounds = jsonObject.optJSONArray("backgrounds");
		for (int i = 0; backgrounds != null && i < backgrounds.length(); i++) {
			JSONObject clip = backgrounds.getJSONObject(i);

			BackgroundClip bg = new BackgroundClip();
			// Seconds become milliseconds, so begintime 1.5 gives 1500 and a missing key gives 0.
			bg.setStartTime((int) (clip.optDouble("begintime") * 1000));
			bg.setDuration((int) (clip.optDouble("duration") * 1000));
			bg.setHead(false);
			bg.setBackground(true);
			// optInt gives 0 when "clip" is absent.
			bg.setClip(clip.optInt("clip"));
			String music = clip.optString("music");
			if (!TextUtils.isEmpty(music)) {
				bg.setMusicPath(new File(templateBuilder.getDirectory(), music).getAbsolutePath());
			}
			String src = clip.optString("src");
			if (!TextUtils.isEmpty(src)) {
				bg.setPath(new File(templateBuilder.getDirectory(), src).getAbsolutePath());
			}

			templateBuilder.getBackgrounds().add(bg);
		}

		JSONArray animations = jsonObject.optJSONArray("animations");
		for (int i = 0; animations != null && i < animations.length(); i++) {
			// Entries for which fromJson returns null are left out of the animation list.
			AnimationClip a = AnimationClip.fromJson(animations.optJSONObject(i));
			if (a != null) {
				templateBuilder.getAnimations().add(a);
			}
		}

		JSONArray effects = jsonObject.optJSONArray("effects");
		if (effects != null) {
			parseLegacyFilters(templateBuilder, effects, ver);
		}

		JSONObject acv = jsonObject.optJSONObject("acv");
		if (acv != null) {
			// getString sits outside the try, so an acv object with no "filter" key makes the
			// whole parse throw.
			String filterName = acv.getString("filter");
			if (!TextUtils.isEmpty(filterName)) {
				try {
					// Only a filter named "acv" (any case) is kept. Any failure while reading its
					// times or "src" is swallowed, and that filter is skipped without failing the
					// parse.
					if ("acv".equalsIgnoreCase(filterName)) {
						FilterClip filter = new FilterClip();
						filter.setType(filterName);
						filter.setStartTime((int) (acv.getDouble("begintime") * 1000));
						filter.setDuration((int) (acv.getDouble("duration") * 1000));
						filter.setMediaPath(new File(templateBuilder.getDirectory(), acv.getString("src")).getAbsolutePath());

						templateBuilder.getFilters().add(filter);
					}
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Builds one FilterClip per entry. A missing "filter" key throws out of the loop. An entry
	 * with an empty name is skipped. A JSONException inside the try is printed, and only that
	 * entry is dropped.
	 */
	private void parseLegacyFilters(TemplateBuilder templateBuilder, JSONArray jsonArray, int ver) throws JSONException {
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String filterName = jsonObject.getString("filter");
			if (TextUtils.isEmpty(filterName)) {
				continue;
			}
			try {
				FilterClip filter = new FilterClip();
				filter.setType(filterName);
				filter.setStartTime((int) (jsonObject.getDouble("begintime") * 1000));
				filter.setDuration((int) (jsonObject.getDouble("duration") * 1000));
				filter.setRepeat(jsonObject.optInt("repeat") == 1);
				filter.setFilterType(jsonObject.optString("filterType"));
				// ver 1 takes the media file from "fileName". ver 0 takes the media from "path"
				// and a mask from "src".
				if (ver >= 1) {
					String filterFile = jsonObject.optString("fileName");
					if (!TextUtils.isEmpty(filterFile)) {
						filter.setMediaPath(new File(templateBuilder.getDirectory(), filterFile).getAbsolutePath());
					}
				} else {
					String path = jsonObject.optString("path");
					if (!TextUtils.isEmpty(path)) {
						filter.setMediaPath(new File(templateBuilder.getDirectory(), path).getAbsolutePath());
					}
					String src = jsonObject.optString("src");
					if (!TextUtils.isEmpty(src)) {
						filter.setMaskPath(new File(templateBuilder.getDirectory(), src).getAbsolutePath());
					}
				}

				// "png" filters must carry "images" and "imageName", while "lastRepeat" and
				// "repeattoimage" default to -1. For "screen" both fields are optional.
				if ("png".equalsIgnoreCase(filterName)) {
					filter.setImageCount(jsonObject.getInt("images"));
					filter.setImageName(jsonObject.getString("imageName"));
					filter.setLastRepeat(jsonObject.optInt("lastRepeat", -1));
					filter.setRepeatToImage(jsonObject.optInt("repeattoimage", -1));
				} else if ("screen".equalsIgnoreCase(filterName)) {
					filter.setImageCount(jsonObject.optInt("images"));
					filter.setImageName(jsonObject.optString("imageName"));
				}

				templateBuilder.getFilters().add(filter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Deprecated
	private void parseLegacyTheme(TemplateBuilder builder, JSONObject jsonObject) {
		if (jsonObject == null)
			return;
		String data = jsonObject.optString("data");
		if (!TextUtils.isEmpty(data)) {
			builder.setAeDataPath(new File(builder.getDirectory(), data).getAbsolutePath());
		}
		JSONArray bgArry = jsonObject.optJSONArray("bgArry");
		if (bgArry != null) {
			ArrayList<String> list = new ArrayList<>();
			for (int i = 0; i < bgArry.length(); i++) {
				list.add(new File(builder.getDirectory(), bgArry.optString(i)).getAbsolutePath());
			}
			builder.setMediaPaths(list);
		}
	}

	// -------------------------------------------------
	// end----------------------------------------------------------------//

	private List<AEDefaultMedia> parseMedia(String path, JSONArray jsonArray) throws JSONException {
		// Builds one AEDefaultMedia per asset. Its id comes from "id", and its file name is "u"
		// followed by "p", resolved under path. For example, u "images/" and p "a.png" give
		// <path>/images/a.png. Width and height default to 0. A null array gives an empty list.
		final List<AEDefaultMedia> mediaPath = new ArrayList<>();
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String id = jsonObject.optString("id");
			String name = jsonObject.optString("u") + jsonObject.optString("p");
			String finalPath = new File(path, name).getAbsolutePath();
			AEDefaultMedia item = new AEDefaultMedia(id, finalPath);
			item.setHeight(jsonObject.optInt("h"));
			item.setWidth(jsonObject.optInt("w"));
			mediaPath.add(item);
		}
		return mediaPath;
	}

	/**
	 * Loads the fragment from the config file and collects one path per layer, in layer order, as
	 * the builder's media paths. With no layers, the media paths are left as they were. An
	 * InvalidArgumentException is printed, and the AE data path set just before stays in place.
	 */
	private void parseAeFragment(TemplateBuilder templateBuilder, String jsonFilePath, List<AEDefaultMedia> medias) {
		templateBuilder.setAeDataPath(jsonFilePath);
		try {
			AEFragmentInfo info = AEFragmentUtils.loadSync(jsonFilePath);
			((AEFragmentInternal) info).prepare();
			List<LayerInfoImpl> textLayers = ((AEFragmentInternal) info).getLayers();
			if (textLayers == null || textLayers.size() == 0) {
				return;
			}
			final int size = textLayers.size();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				AEFragmentInfo.LayerInfo layer = textLayers.get(i);
				// A null media list leaves each layer's path as the fragment loaded it.
				if (medias != null) {
					resolveLayerPath(layer, templateBuilder.getDirectory(), medias);
				}
				list.add(layer.getPath());
			}
			templateBuilder.setMediaPaths(list);
		} catch (InvalidArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Points the layer at the media with its ref id, falling back to a file named after the layer.
	 */
	private void resolveLayerPath(AEFragmentInfo.LayerInfo layer, String path, List<AEDefaultMedia> medias) {
		// The first media whose id matches the layer's ref id decides the path, and the loop stops
		// there. A layer with no match keeps its current path.
		for (final AEDefaultMedia psd : medias) {
			if (!layer.getRefId().equals(psd.getId())) {
				continue;
			}
			String target = psd.getPath();
			// A missing file is tried again without its "images/" segment. For example,
			// /t/images/a.png becomes /t/a.png. replace removes every occurrence, not only the
			// first.
			if (!FileUtils.isExist(target) && target.contains("images/")) {
				target = target.replace("images/", "");
			}
			if (FileUtils.isExist(target)) {
				layer.setPath(target);
			} else {
				// If neither path exists, the file is taken to be the layer's name under the
				// template directory.
				layer.setPath(new File(path, layer.getName()).getAbsolutePath());
			}
			break;
		}
	}

	/**
	 * For ver 2 "background" entries. Each one becomes a non-head background clip. Its times
	 * default to 0, and "music" and "src" are set only when they are non-empty.
	 */
	private static void parseClips(TemplateBuilder templateBuilder, JSONArray jsonArray, int ver) throws JSONException {
		if (jsonArray == null) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject clip = jsonArray.getJSONObject(i);

			BackgroundClip bg = new BackgroundClip();
			bg.setStartTime((int) (clip.optDouble("begintime") * 1000));
			bg.setDuration((int) (clip.optDouble("duration") * 1000));
			bg.setHead(false);
			bg.setBackground(true);
			bg.setClip(clip.optInt("clip"));
			String music = clip.optString("music");
			if (!TextUtils.isEmpty(music)) {
				bg.setMusicPath(new File(templateBuilder.getDirectory(), music).getAbsolutePath());
			}
			String src = clip.optString("src");
			if (!TextUtils.isEmpty(src)) {
				bg.setPath(new File(templateBuilder.getDirectory(), src).getAbsolutePath());
			}

			templateBuilder.getBackgrounds().add(bg);
		}
	}

	/**
	 * The ver 2 music asset. "fileName" is required, and the clip gets start 0 and duration 0.
	 */
	private void parseSingleFile(TemplateBuilder templateBuilder, JSONObject asset) throws JSONException {
		if (asset == null)
			return;
		String file = new File(templateBuilder.getDirectory(), asset.getString("fileName")).getAbsolutePath();
		SoundClip sound = new SoundClip();
		sound.setStartTime(0);
		sound.setDuration(0);
		sound.setPath(file);
		templateBuilder.getSoundClips().add(sound);

	}

	/**
	 * Adds the section's video clips as background clips flagged with isHead, and its titles as
	 * one TitleClip. The summed length becomes the head or end duration. For example, clips of 2.0
	 * s and 3.0 s plus a title duration of 1.5 s give 6500 ms. A section with neither videos nor
	 * titles sets 0. A null section sets nothing.
	 */
	private void parseMainSection(TemplateBuilder templateBuilder, JSONObject jsonObject, boolean isHead) throws JSONException {
		if (jsonObject == null) {
			return;
		}

		int mainLen = 0;
		final JSONArray clips = jsonObject.optJSONArray("video");
		if (clips != null) {
			int count = clips.length();
			for (int i = 0; i < count; i++) {
				final JSONObject clip = clips.getJSONObject(i);

				BackgroundClip bg = new BackgroundClip();
				// Unlike the background sections, each video entry here must have begintime,
				// duration, src and music, or parsing throws.
				bg.setStartTime((int) (clip.getDouble("begintime") * 1000));
				bg.setDuration((int) (clip.getDouble("duration") * 1000));
				mainLen += bg.getDuration();
				bg.setPath(new File(templateBuilder.getDirectory(), clip.getString("src")).getAbsolutePath());
				bg.setMusicPath(new File(templateBuilder.getDirectory(), clip.getString("music")).getAbsolutePath());
				bg.setHead(isHead);
				templateBuilder.getBackgrounds().add(bg);
			}
		}
		JSONArray titles = jsonObject.optJSONArray("titles");
		if (titles != null && titles.length() > 0) {
			TitleClip titleClip = new TitleClip();
			// The title clip's length comes from the section-level "duration". Its type is 0 for
			// the head and 2 for the end.
			titleClip.setDuration((int) (jsonObject.getDouble("duration") * 1000));
			titleClip.setType(isHead ? 0 : 2);
			parseTitles(templateBuilder, titles, titleClip);
			templateBuilder.getTitles().add(titleClip);
			mainLen += titleClip.getDuration();
		}

		if (isHead) {
			templateBuilder.setHeadDuration(mainLen);
		} else {
			templateBuilder.setEndDuration(mainLen);
		}

	}

	/**
	 * The ver argument is not read here. The filter array sits in a nested "effects" key inside
	 * the "effects" object.
	 */
	private void parseEffects(TemplateBuilder templateBuilder, JSONObject jsonObject, int ver, boolean swDecode) throws JSONException {
		if (jsonObject == null) {
			return;
		}
		JSONArray jsonArray = jsonObject.optJSONArray("effects");
		parseFilters(templateBuilder, jsonArray, swDecode);
	}

	/**
	 * The ver 2 form of the filter parsing. It adds forced software decoding, and when the
	 * duration is not positive, it falls back to the media file's length.
	 */
	private void parseFilters(TemplateBuilder templateBuilder, JSONArray jsonArray, boolean swDecode) throws JSONException {
		if (jsonArray == null) {
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String filterName = jsonObject.getString("filter");
			if (TextUtils.isEmpty(filterName)) {
				continue;
			}
			try {
				FilterClip filter = new FilterClip();
				filter.setType(filterName);
				filter.setForceSWDecoder(swDecode);
				filter.setStartTime((int) (jsonObject.getDouble("begintime") * 1000));
				// The duration is kept as a double so that a value of 0 or below can be detected
				// before it is converted.
				double duration = jsonObject.getDouble("duration");
				filter.setDuration((int) (duration * 1000));
				filter.setRepeat(jsonObject.optInt("repeat") == 1);
				filter.setFilterType(jsonObject.optString("filterType"));
				String filterFile = jsonObject.optString("fileName");
				if (!TextUtils.isEmpty(filterFile)) {
					File file = new File(templateBuilder.getDirectory(), filterFile);
					// no duration given: take it from the media file
					if (duration <= 0) {
						// The returned length is multiplied by 1000 like the JSON seconds. When it
						// is not positive, the duration stays at the value from the config.
						double len = BaseVirtual.getMediaInfo(file.getAbsolutePath(), null);
						if (len > 0) {
							filter.setDuration((int) (len * 1000));
						}
					}
					filter.setMediaPath(file.getAbsolutePath());
				}

				// These are the same per-type image rules as in the legacy filter parsing.
				if ("png".equalsIgnoreCase(filterName)) {
					filter.setImageCount(jsonObject.getInt("images"));
					filter.setImageName(jsonObject.getString("imageName"));
					filter.setLastRepeat(jsonObject.optInt("lastRepeat", -1));
					filter.setRepeatToImage(jsonObject.optInt("repeattoimage", -1));
				} else if ("screen".equalsIgnoreCase(filterName)) {
					filter.setImageCount(jsonObject.optInt("images"));
					filter.setImageName(jsonObject.optString("imageName"));
				}

				templateBuilder.getFilters().add(filter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each title needs its text, font name and size, times, and x, y, w and h. The image is
	 * rendered before the animations are read, so the keyframes below see the widened size that
	 * rendering set.
	 */
	private void parseTitles(TemplateBuilder templateBuilder, JSONArray titles, TitleClip titleClip) throws JSONException {
		for (int j = 0; j < titles.length(); j++) {
			TitleClip.TitleItem item = new TitleClip.TitleItem();
			final JSONObject title = titles.getJSONObject(j);
			item.setText(title.getString("title"));
			item.setFont(title.getString("fontname"), title.getInt("fontsize"));
			item.setStartTime((int) (title.getDouble("begintime") * 1000));
			item.setDuration((int) (title.getDouble("duration") * 1000));
			item.setBounds(title.getInt("x"), title.getInt("y"), title.getInt("w"), title.getInt("h"), false);
			renderTitleImage(new File(templateBuilder.getDirectory()), item);

			final JSONArray t = title.optJSONArray("animations");
			if (t != null && t.length() > 0) {
				ArrayList<TitleClip.TitleAnimation> titleAnims = new ArrayList<>();
				for (int k = 0; k < t.length(); k++) {
					JSONObject json = t.getJSONObject(k);
					TitleClip.TitleAnimation anim = new TitleClip.TitleAnimation();
					anim.setStartTime((int) (json.optDouble("begintime") * 1000));
					// The animation length comes from "time", while "begintime" is optional and
					// defaults to 0.
					anim.setDuration((int) (json.getDouble("time") * 1000));
					final JSONObject s = json.getJSONObject("start");
					if (s != null) {
						TitleClip.TitleKeyframe startKey = new TitleClip.TitleKeyframe();
						parseTitleKeyframe(startKey, s, item.getWidth(), item.getHeight());
						anim.setStart(startKey);
					}
					final JSONObject e = json.getJSONObject("end");
					if (e != null) {
						TitleClip.TitleKeyframe endKey = new TitleClip.TitleKeyframe();
						parseTitleKeyframe(endKey, e, item.getWidth(), item.getHeight());
						anim.setEnd(endKey);
					}
					titleAnims.add(anim);
				}
				item.setAnimations(titleAnims);
			}
			titleClip.addItem(item);
		}
	}

	/**
	 * All six keyframe values are required integers. maxWidth and maxHeight are the larger of the
	 * keyframe's own size and the item's size. For example, w 200 with an item width of 260 gives
	 * 260.
	 */
	private void parseTitleKeyframe(TitleClip.TitleKeyframe frame, JSONObject json, int w, int h) throws JSONException {
		frame.scale = json.getInt("scale");
		frame.alpha = json.getInt("alpha");
		frame.x = json.getInt("x");
		frame.y = json.getInt("y");
		frame.width = json.getInt("w");
		frame.height = json.getInt("h");

		frame.maxWidth = Math.max(json.getInt("w"), w);
		frame.maxHeight = Math.max(json.getInt("h"), h);
	}

	/**
	 * Renders the title text into a PNG in the given folder and widens the item to fit the text.
	 */
	private void renderTitleImage(File outputPath, TitleClip.TitleItem item) {
		// The name is built from the text's hash and the position, so the same text at the same x
		// and y reuses one file name. A negative hash gives a name such as title_-42_10_20.png. An
		// existing file is deleted so that it can be rewritten.
		String pngName = String.format("title_%d_%d_%d.png", item.getText().hashCode(), item.getX(), item.getY());
		File pngFile = new File(outputPath.toString(), pngName);
		item.setImagePath(pngFile.getAbsolutePath());
		if (pngFile.exists()) {
			pngFile.delete();
		}

		// The width starts at the item's width and grows to the widest line. For example, an item
		// width of 300 and lines measuring 280 and 412.4 give 412.
		int width = item.getWidth();

		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(item.getFontSize());
		String[] texts = item.getText().split("\n");
		for (int i = 0; i < texts.length; i++) {
			int len = Math.round(textPaint.measureText(texts[i]));
			width = Math.max(len, width);
		}

		// The layout wraps at that width and centers each line. Its height sets the bitmap height.
		DynamicLayout layout = new DynamicLayout(item.getText(), textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		Bitmap bmp = Bitmap.createBitmap(width, layout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// The bitmap is cleared to transparent, so only the white text is drawn.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
		layout.draw(canvas);
		// The item keeps its x and y but takes the rendered size, and any animations already
		// attached are resized to match.
		item.setBounds(item.getX(), item.getY(), width, layout.getHeight(), false);
		if (item.getAnimations() != null && item.getAnimations().size() > 0) {
			for (TitleClip.TitleAnimation anim : item.getAnimations()) {
				anim.setSize(width, layout.getHeight());
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pngFile);
			// PNG is lossless, so the quality argument of 0 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The bitmap is recycled whether the write succeeded or failed.
			bmp.recycle();
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A null list returns false and adds nothing. An empty list returns true. Each object adds one
	 * filter, whose type is its effect enum's name.
	 */
	public boolean parseBlendEffects(TemplateBuilder templateBuilder, List<BlendEffectObject> blendEffectObjects) {
		if (blendEffectObjects == null) {
			return false;
		}
		for (BlendEffectObject object : blendEffectObjects) {
			FilterClip filterClip = new FilterClip();
			String type = object.getEffectObjectType().name();
			filterClip.setType(type);
			// Only the chroma type carries a key color.
			if (TextUtils.equals(type, BlendEffectObject.EffectObjectType.CHROMA.name())) {
				filterClip.setChromaColor(object.getChromaColor());
			}
			filterClip.setStartTime((int) (object.getTimelineFrom() * 1000));
			// The duration is the timeline span in milliseconds. For example, from 2.0 to 5.5
			// gives 3500. The trim start and end are converted the same way just below.
			int dur = (int) ((object.getTimelineTo() - object.getTimelineFrom()) * 1000);

			filterClip.setDuration(dur);
			filterClip.setTrim((int) (object.getTrimStart() * 1000), (int) (object.getTrimEnd() * 1000));
			filterClip.setForceSWDecoder(object.isForceSWDecoder());
			filterClip.setRepeat(object.isRepeat());
			filterClip.setFilterType(object.getFilterType());
			filterClip.setMediaPath(object.getMediaPath());
			filterClip.setMaskPath(object.getMaskMediaPath());
			templateBuilder.getFilters().add(filterClip);

		}
		return true;
	}

}
