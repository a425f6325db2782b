/*
 * Sets the mode constant that controls whether a chosen reply can be edited before sending, and
 * returns the builder.
 */
package unnamed;

import android.app.RemoteInput.Builder;

public final class RemoteInputBuilderEditChoices {
   public static Builder setEditChoicesBeforeSending(Builder builder, int editChoicesBeforeSending) {
      return builder.setEditChoicesBeforeSending(editChoicesBeforeSending);
   }
}
