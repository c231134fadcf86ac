// Stand-in for Minecraft's Language: en_us text from the lang files of the loaded mods.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> text = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    /**
     * Loads only en_us from the class path, whereas the game loads the selected language through
     * resource packs.
     */
    public void load(ClassLoader loader, String namespace) throws Exception {
        var stream = loader.getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (stream == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            text.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
        }
    }

    public String getOrDefault(String key) { return text.getOrDefault(key, key); }
}
