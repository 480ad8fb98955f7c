/*
 * Turns geofencing events delivered as intents into stored geo events and tracks. Error events are
 * only logged. Otherwise onHandleWork walks each triggering fence and maps its transition to an
 * event type. It then looks the fence up in the injected GeofenceContext's fence store and works
 * out a position. Finally it saves a WMGeoEvent2 to the geo event store and a Track to the track
 * repository, each under its own write lock. The three injected fields are set by the parent
 * class's onCreate and must be set before any work is handled.
 */
package com.zalvolia.geo.geofence;

import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.zalvolia.geo.R;
import com.zalvolia.my.data.model.timetracking.Track;
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence;
import com.zalvolia.my.data.model.v3.WMGeoEvent2;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.BoxQueryHelper;
import unnamed.EventsSaved;
import unnamed.GeofenceContext;
import unnamed.GeoFenceIntentParser;
import unnamed.TrackRepository;

public final class GeofenceTransitionsJobIntentService extends Hilt_GeofenceTransitionsJobIntentService {
	public static final int defaultFlag = 0;
	public static final int JOB_ID = 577;
	public GeofenceContext fencesHandler;
	public TrackRepository tracksRepository;
	public GeoFenceIntentParser geoFenceIntentParser;

	public GeofenceTransitionsJobIntentService() {
	}

	@Override
	public final void onHandleWork(Intent intent) {
		// Checked before parsing so a missing parser throws at once; it is used only for the title
		// attached to every saved event.
		GeoFenceIntentParser parser = this.geoFenceIntentParser;
		if (parser == null) {
			Intrinsics.throwUninitializedPropertyAccessException("geoFenceIntentParser");
		}

		// fromIntent returns null for an intent without geofencing data, and then nothing at all
		// is done.
		GeofencingEvent event = GeofencingEvent.fromIntent(intent);
		if (event != null) {
			if (event.hasError()) {
				String message;
				// Each of the three known status codes maps to its own localized message, and any
				// other code gets the generic unknown-error text; in every case the only result is
				// a log line.
				switch (event.getErrorCode()) {
					case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE /*1000*/:
						message = this.getResources().getString(R.string.geofence_not_available);
						break;
					case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES /*1001*/:
						message = this.getResources().getString(R.string.geofence_too_many_geofences);
						break;
					case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS /*1002*/:
						message = this.getResources().getString(R.string.geofence_too_many_pending_intents);
						break;
					default:
						message = this.getResources().getString(R.string.geofence_unknown_error);
				}
				Log.e("GeofencesReceiver", message);
			} else if (event.hasError()) {
				int errorCode = event.getErrorCode();
				Log.e("GeofencesReceiver", GeofenceStatusCodes.getStatusCodeString(errorCode));
			} else {
				List<Geofence> triggeringGeofences = event.getTriggeringGeofences();
				if (triggeringGeofences != null && !triggeringGeofences.isEmpty()) {
					String title = parser.provider.getTitle();
					int transitionType;
					// In the Play services geofence API transition 2 is an exit, giving type 262,
					// while enter and dwell both become 261.
					if (event.getGeofenceTransition() == 2) {
						transitionType = 262;
					} else {
						transitionType = 261;
					}

					// The device position that fired the event; it may be null, and then a
					// position is derived from the fence geometry below.
					Location triggeringLocation = event.getTriggeringLocation();
					for (Geofence fence : triggeringGeofences) {
						String requestId = fence.getRequestId();

						double latitude = fence.getLatitude();
						Double circleLatitude = latitude;

						double longitude = fence.getLongitude();
						Double circleLongitude = longitude;

						// fences with the "sc#" prefix only report exits
						boolean prefixed = StringsKt.startsWith(requestId, "sc#", false);
						int eventType;
						if (prefixed) {
							if (transitionType != 262) {
								continue;
							}
							eventType = 17;
						} else {
							eventType = transitionType;
						}
						if (prefixed) {
							// Drops the three-character marker so the store lookup uses the bare
							// id, e.g. "sc#42" becomes "42".
							requestId = requestId.substring(3);
						}
						GeofenceContext driver = fencesHandler;
						if (driver == null) {
							Intrinsics.throwUninitializedPropertyAccessException("fencesHandler");
						}

						// Fences the store does not know are skipped silently.
						WMTimeTrackingTeamFence fence2 = driver.fenceStore.findFence(requestId);
						if (fence2 != null) {
							int eventAction;
							// Type 261 yields action 1, type 262 yields action 2, and the prefixed
							// exit type 17 yields action 0.
							if (eventType != 261) {
								if (eventType != 262) {
									eventAction = 0;
								} else {
									eventAction = 2;
								}
							} else {
								eventAction = 1;
							}

							Date eventDate;
							// Action 0 events are dated two minutes (120000 ms) in the past; all
							// others use the current time.
							if (eventAction == 0) {
								eventDate = new Date(System.currentTimeMillis() - 120000L);
							} else {
								eventDate = new Date();
							}

							Double realLatitude;
							if (triggeringLocation != null) {
								realLatitude = Double.valueOf(triggeringLocation.getLatitude());
							} else {
								realLatitude = null;
							}

							Double realLongitude;
							if (triggeringLocation != null) {
								realLongitude = Double.valueOf(triggeringLocation.getLongitude());
							} else {
								realLongitude = null;
							}

							// With no device position, an enter uses the fence center and the
							// other types derive a point from the radius; with a position, both
							// coordinates come from it.
							if (realLatitude == null) {
								if (eventType == 261) {
									realLatitude = circleLatitude;
								} else {
									double distance;
									if (eventType == 262) {
										// for an exit the point lies at 80% of the zone radius from the center
										distance = fence2.getRadius() * 0.8f;
									} else {
										// otherwise the point lies 15 m beyond the zone radius
										distance = 15.0f + fence2.getRadius();
									}
									// destination point at that distance due east (heading 90°) of the fence center
									double angularDistance = distance / 6.371009E06;
									// Dividing by 6371009, the mean Earth radius in metres, turns
									// distance into an angle: an 80 m exit point is about 1.256e-5
									// rad, which at the equator lands about 0.00072 degrees east
									// with latitude unchanged.
									double headingToRadians = Math.toRadians(90.0);
									double circleLatitudeToRadians = Math.toRadians(latitude);
									double circleLongitudeToRadians = Math.toRadians(longitude);

									double cosinusAngularDistance = Math.cos(angularDistance);
									double sinusAngularDistance = Math.sin(angularDistance);

									double sinusCircleLatitude = Math.sin(circleLatitudeToRadians);
									double foo = sinusAngularDistance * Math.cos(circleLatitudeToRadians);
									// Sine of the new latitude; the cosine of a 90 degree heading
									// is near zero, so latitude shifts only through the cosine of
									// the angular distance.
									double outCircleLatitudeSin = Math.cos(headingToRadians) * foo +
											cosinusAngularDistance * sinusCircleLatitude;

									double outCircleLongitudeNorm = Math.atan2(Math.sin(headingToRadians) * foo,
											cosinusAngularDistance - sinusCircleLatitude * outCircleLatitudeSin);

									realLatitude = Math.toDegrees(Math.asin(outCircleLatitudeSin));
									circleLongitude = Math.toDegrees(circleLongitudeToRadians + outCircleLongitudeNorm);
								}
							} else {
								circleLongitude = realLongitude;
							}

							if (circleLongitude != null) {
								driver = fencesHandler;
								if (driver == null) {
									Intrinsics.throwUninitializedPropertyAccessException("fencesHandler");
								}

								WMGeoEvent2 event2 = driver.createEvent(
										eventType,
										realLatitude,
										circleLongitude,
										eventDate,
										fence2,
										title);
								driver = fencesHandler;
								if (driver == null) {
									Intrinsics.throwUninitializedPropertyAccessException("fencesHandler");
								}

								// The put runs under the store's write lock, and EventsSaved(1) is
								// posted only after unlock, so observers are told once the event
								// is in the box.
								BoxQueryHelper eventQueue = driver.geoEventStore;
								Lock lock = eventQueue.writeLock;
								lock.lock();
								try {
									eventQueue.box.put(event2);
								} finally {
									lock.unlock();
								}
								eventQueue.events.postValue(new EventsSaved(1));
								TrackRepository repository = tracksRepository;
								if (repository == null) {
									Intrinsics.throwUninitializedPropertyAccessException("tracksRepository");
								}

								// Stores the fence id, the event time in epoch milliseconds and
								// the action, so the track carries the same two-minute shift as an
								// action 0 event.
								Track track = new Track(fence2.getId(), eventDate.getTime(), eventAction);
								ReentrantReadWriteLock trackLock = repository.lock;
								trackLock.writeLock().lock();
								try {
									repository.box.put(track);
								} finally {
									trackLock.writeLock().unlock();
								}
							}
						}
					}
				} else {
					// Reached when the event carries no triggering fences.
					Log.e("GeofencesReceiver", "Geofences list is null");
				}
			}
		}
	}
}
