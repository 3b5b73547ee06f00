/*
 * Endpoint constants used by the POST annotations in OpenAIApi; they must stay compile-time
 * constants.
 */
package com.veldenex.bibleChat.data.api

const val textCompletionsOpenAiEndpoint = "beta-service.example"

const val textCompletionsAwsEndpoint = "alpha-service.example"
