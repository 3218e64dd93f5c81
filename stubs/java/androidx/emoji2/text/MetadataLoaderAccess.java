// Stand-in for reading an EmojiCompat.Config's metadata loader, which emoji2 1.0.0 keeps protected
// (getMetadataRepoLoader); it sits in emoji2's package only to reach that member.
package androidx.emoji2.text;

public final class MetadataLoaderAccess {
    public static EmojiCompat.MetadataRepoLoader of(EmojiCompat.Config config) {
        return config.getMetadataRepoLoader();
    }
}
