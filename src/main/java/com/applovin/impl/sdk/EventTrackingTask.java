/*
 * Turns an event into a postback once a user agent result arrives. Parameters built from the event
 * and user agent fill both the URL and body templates, and the request is then queued with the
 * persistent postback manager or handed straight to the postback service.
 */
package com.applovin.impl.sdk;

import java.util.HashMap;

/**
 * Dispatches the postback for an event, through the persistent postback manager when requested.
 */
class EventTrackingTask implements ResultCallback {
  final EventServiceImpl eventService;
  final EventData event;
  final boolean persistent;

  EventTrackingTask(EventServiceImpl eventService, EventData event, boolean persistent) {
    this.eventService = eventService;
    this.event = event;
    this.persistent = persistent;
  }

  @Override
  public void onResult(FlagHolder userAgent) {
    try {
      HashMap params = eventService.buildParams(event, userAgent);
      String trackingUrl = eventService.resolveTemplate(eventService.getUrlTemplate(), params).toString();
      String bodyJson = eventService.resolveTemplate(eventService.getBodyTemplate(), params).toString();
      // Only persistent events go through the manager's queue; the others are dispatched
      // asynchronously with a null callback.
      if (persistent) {
        eventService.sdk.getPersistentPostbackManager().enqueue(trackingUrl, event.getType(), true, bodyJson);
      } else {
        eventService.sdk.getPostbackService().dispatchPostbackAsync(trackingUrl, event.getType(), bodyJson, null);
      }
    } catch (Exception e) {
      // Any exception from building parameters or resolving templates lands here, so the event is
      // logged and never sent.
      eventService.sdk.getLogger()
          .e("EventServiceImpl", "Unable to track event due to failure to convert event parameters into JSONObject for event: " + event, e);
    }
  }
}
