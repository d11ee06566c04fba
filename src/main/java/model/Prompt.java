/*
 * Carries one prompt's text, which PromptAdapter shows and IndexedListener stores.
 */
package model;

/** A ready prompt from assets/prompt.json. */
public class Prompt {
    public String prompt;
}
