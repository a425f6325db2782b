/*
 * Turns a JSON object of pages into a TextPages list by taking each member's value as a string and
 * ignoring the member names. Parser.getDocResponse registers it for the TextPages type.
 */
package lib.sm.android.Gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the values of the pages object into a list of page texts
 */
public class TextPagesDeserializer implements JsonDeserializer<TextPages> {

    @Override
    public TextPages deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject element = json.getAsJsonObject();

        List<String> pages = new ArrayList<String>();
        // Member names are dropped, so pages keep the order the object lists them in, not any
        // order implied by their names.
        for (Map.Entry<String, JsonElement> entry : element.entrySet()) {
            pages.add(context.deserialize(entry.getValue(), String.class));
        }

        return new TextPages(pages);
    }
}
