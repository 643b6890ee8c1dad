/* The app's native library. MyApp loads it at start-up; nothing calls into it. */
int hello_libs_loaded(void) {
    return 1;
}
