package io.branch.referral;

import android.annotation.SuppressLint;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Link parameters, each also put into this JSON object under its <code>Defines.LinkParam</code> key.
 */
class c extends JSONObject {
    /**
     * Each field mirrors an entry in this JSON object. Every setter below updates both together.
     */
    private String alias, channel, feature, stage, data;
    private Collection<String> tags;
    private int type, duration;

    public c() {
        super();
    }

    /**
     * Sets the tags; ignored when <code>null</code>.
     *
     * @param tags the tags to store as a JSON array.
     * @throws JSONException
     */
    public void putTags(Collection<String> tags) throws JSONException {
        // The collection is kept by reference, but the JSON array is built now. Later changes to
        // the collection are not reflected in the JSON.
        if (tags != null) {
            this.tags = tags;
            JSONArray tagArray = new JSONArray();
            for (String tag : tags) {
                tagArray.put(tag);
            }
            put(Defines.LinkParam.Tags.getKey(), tagArray);
        }
    }

    /**
     * Returns the tags set on this link data.
     */
    public Collection<String> getTags() {
        return tags;
    }

    /**
     * Sets the alias; ignored when <code>null</code>.
     *
     * @throws JSONException
     */
    public void putAlias(String alias) throws JSONException {
        if (alias != null) {
            this.alias = alias;
            put(Defines.LinkParam.Alias.getKey(), alias);
        }
    }

    /**
     * Returns the alias (if set).
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Returns the link type.
     */
    public int getType() {
        return type;
    }

    /**
     * Sets the link type; ignored when <code>0</code>.
     *
     * @throws JSONException
     */
    public void putType(int type) throws JSONException {
        // 0 is the field's unset value, so passing 0 keeps any earlier type in both the field and
        // the JSON.
        if (type != 0) {
            this.type = type;
            put(Defines.LinkParam.Type.getKey(), type);
        }
    }

    /**
     * Returns the duration.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Sets the duration; ignored unless positive.
     *
     * @throws JSONException
     */
    public void putDuration(int duration) throws JSONException {
        // Zero or negative values leave the earlier duration in place.
        if (duration > 0) {
            this.duration = duration;
            put(Defines.LinkParam.Duration.getKey(), duration);
        }
    }

    /**
     * Returns the channel.
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Sets the channel; ignored when <code>null</code>.
     *
     * @throws JSONException
     */
    public void putChannel(String channel) throws JSONException {
        if (channel != null) {
            this.channel = channel;
            put(Defines.LinkParam.Channel.getKey(), channel);
        }
    }

    /**
     * Returns the feature.
     */
    public String getFeature() {
        return feature;
    }

    /**
     * Sets the feature; ignored when <code>null</code>.
     *
     * @throws JSONException
     */
    public void putFeature(String feature) throws JSONException {
        if (feature != null) {
            this.feature = feature;
            put(Defines.LinkParam.Feature.getKey(), feature);
        }
    }

    /**
     * Returns the stage.
     */
    public String getStage() {
        return stage;
    }

    /**
     * Sets the stage; ignored when <code>null</code>.
     *
     * @throws JSONException
     */
    public void putStage(String stage) throws JSONException {
        if (stage != null) {
            this.stage = stage;
            put(Defines.LinkParam.Stage.getKey(), stage);
        }
    }

    /**
     * Returns the data string.
     */
    public String getData() {
        return data;
    }

    /**
     * Sets the data string, also when <code>null</code>.
     *
     * @throws JSONException
     */
    public void putData(String data) throws JSONException {
        this.data = data;
        // org.json removes the key when put is given null, so a null data clears both the field
        // and the JSON entry.
        put(Defines.LinkParam.Data.getKey(), data);
    }

    /**
     * Returns true if both objects hold the same params.
     */
    @Override
    public boolean equals(Object obj) {
        // Only the fields are compared. Other entries put into the JSON object directly do not
        // count.
        boolean isEqual = false;

        if (this == obj) {
            isEqual = true;
        } else if (obj == null) {
            isEqual = false;
        } else if (getClass() != obj.getClass()) {
            isEqual = false;
        } else {
            c another = (c) obj;
            if (alias == null) {
                if (another.alias != null) {
                    return false;
                }
            } else if (!alias.equals(another.alias)) {
                return false;
            }
            if (channel == null) {
                if (another.channel != null) {
                    return false;
                }
            } else if (!channel.equals(another.channel)) {
                return false;
            }
            if (feature == null) {
                if (another.feature != null) {
                    return false;
                }
            } else if (!feature.equals(another.feature)) {
                return false;
            }
            if (data == null) {
                if (another.data != null) {
                    return false;
                }
            } else if (!data.equals(another.data)) {
                return false;
            }
            if (stage == null) {
                if (another.stage != null) {
                    return false;
                }
            } else if (!stage.equals(another.stage)) {
                return false;
            }
            if (type != another.type) {
                return false;
            }
            if (duration != another.duration) {
                return false;
            }
            if (tags == null) {
                if (another.tags != null) {
                    return false;
                }
            } else if (another.tags == null || !(tags.toString().equals(another.tags.toString()))) {
                return false;
            }
            isEqual = true;
        }
        return isEqual;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public int hashCode() {
        // Case-insensitive over the strings while equals is case-sensitive. Equal objects still
        // hash alike, and the sum wraps on overflow. Example: type 2 with nothing else set gives
        // 1*19+2 = 21. The five null strings and zero duration then multiply by 19 six times,
        // giving 987963501.
        int result = 1;
        final int multiplier = 19;
        result = result * multiplier + type;
        result = result * multiplier + (alias == null ? 0 : alias.toLowerCase().hashCode());
        result = result * multiplier + (channel == null ? 0 : channel.toLowerCase().hashCode());
        result = result * multiplier + (feature == null ? 0 : feature.toLowerCase().hashCode());
        result = result * multiplier + (stage == null ? 0 : stage.toLowerCase().hashCode());
        result = result * multiplier + (data == null ? 0 : data.toLowerCase().hashCode());
        result = result * multiplier + duration;
        if (tags != null) {
            for (String tag : tags) {
                // Tags are folded in iteration order, so the same tags in another order hash
                // differently.
                result = result * multiplier + tag.toLowerCase().hashCode();
            }
        }
        return result;
    }
}
