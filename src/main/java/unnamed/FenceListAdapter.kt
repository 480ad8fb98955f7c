/*
 * Shows geofences as a RecyclerView list of two row kinds. When teams are given, a team with one
 * fence becomes a fence card, a team with several becomes a header with a nested list, and a team
 * with none is skipped; otherwise every passed fence becomes a card. A fence card shows day rows,
 * a total, an avatar and a static map. Zoom, size and circle radius for the map are computed on
 * first bind and cached on the item. A TeamUpdateEvent payload refreshes only the matching header.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvolia.geo.R
import com.zalvolia.geo.ui.main.main.MainFragmentViewModel
import com.zalvolia.my.data.model.WMContact
import com.zalvolia.my.data.model.timetracking.FenceCalc
import com.zalvolia.my.data.model.timetracking.GeoFenceItem
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeam
import com.zalvolia.my.data.model.timetracking.WMTimeTrackingTeamFence
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.Transformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okio.ByteString.Companion.encodeUtf8

/**
 * When teams is non-null and non-empty, the geofences argument is not used.
 */
class FenceListAdapter(context: Context, geofences: ArrayList<GeoFenceItem>, val viewModel: MainFragmentViewModel, val teams: List<WMTimeTrackingTeam>?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Positions index straight into this list, which is filled once in init.
     */
    val items: ArrayList<AdapterItem>
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val mapLoader = ColorPalette(context)

    init {
        items = ArrayList(geofences.size)
        loadItems(geofences)
        // Stable ids require every item's getItemId to be unique. RecyclerView also rejects this
        // call once observers are registered, so it stays in init.
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        return items[position].getItemId()
    }

    override fun getItemViewType(position: Int) = items[position].viewType()

    /**
     * Appends without clearing. Example: teams with 1, 3 and 0 fences yield one fence card and one
     * team header.
     */
    fun loadItems(geofences: ArrayList<GeoFenceItem>) {
        if (!teams.isNullOrEmpty()) {
            for (team in teams) {
                val teamfences = team.fenceItems
                val count = teamfences?.size ?: 0
                if (count == 1) {
                    // A nonzero count implies teamfences is non-null.
                    val geofence = teamfences!!.first()
                    items.add(MainAdapterFenceItem(geofence))
                }
                else if (count > 1) {
                    val group = MainAdapterTeamItem(team, ArrayList(teamfences!!))
                    items.add(group)
                }
            }
        }
        else {
            for (geofence in geofences) {
                items.add(MainAdapterFenceItem(geofence))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Only the first payload is inspected. A TeamUpdateEvent returns without a full bind even when
     * the ids differ; any other or empty payload rebinds fully.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            val event = payloads[0]
            if (event is TeamUpdateEvent) {
                val item = items[position]
                val team = event.team
                if (team.id == item.getId()) {
                    // A matching team id is taken to mean this position holds a team header.
                    holder as TeamHeaderViewHolder
                    holder.updateTeam(team)
                }
                return
            }
        }

        bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val f = viewModel
        val i = inflater
        // These numbers must match AdapterItem.viewType(); any other value throws.
        return when (viewType) {
            0 -> GeofenceItemViewHolder(i, parent, f, mapLoader)
            1 -> TeamHeaderViewHolder(i, parent, mapLoader)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item.viewType()) {
            0 -> {
                holder as GeofenceItemViewHolder
                val fenceItem = item as MainAdapterFenceItem
                val geofence = fenceItem.fenceItem
                val teamFence: WMTimeTrackingTeamFence = geofence.teamFence
                val name = teamFence.name
                // The address is shown when the fence has no name.
                val title = name ?: teamFence.address
                val titleView = holder.labelView
                titleView.text = title

                val fenceResult = geofence.fenceResult
                val container = holder.daysContainer
                val dayCount: Int
                if (fenceResult == null) {
                    holder.showFencePlaceholders()
                    dayCount = 0
                }
                else {
                    val days: ArrayList<FenceCalc>? = fenceResult.days
                    if (days != null && days.isNotEmpty()) {
                        val rows = holder.lineViews
                        dayCount = days.size
                        // Rows are only ever added, never removed; surplus rows are hidden in the
                        // loop below. The adding loop runs days.size - rows.size times.
                        if (days.size > rows.size) {
                            // add the missing day rows before the last child of the container
                            var index = container.childCount - 1
                            val rowInflater = LayoutInflater.from(container.context)
                            val end = days.size - rows.size + index
                            while (index < end) {
                                holder.addLineView(index, rowInflater, container)
                                index++
                            }
                        }
                        // One status for all days decides the color of every row and of the total.
                        val status = GeofenceItemViewHolder.fenceStatusText(days)
                        val palette = holder.palette
                        rows.forEachIndexed { index, row ->
                            val calc = days.getOrNull(index)
                            // Rows past the number of days are hidden; visibility is written only
                            // when it changes.
                            if (calc == null) {
                                if (row.root.visibility != View.GONE) {
                                    row.root.visibility = View.GONE
                                }
                            }
                            else {
                                val timeFormat = holder.timeFormat
                                val startDate = calc.startDate
                                row.start.text = if (startDate != null) timeFormat.format(startDate) else "--:--"
                                val endDate = calc.endDate
                                row.end.text = if (endDate != null) timeFormat.format(endDate) else "--:--"
                                val duration = calc.duration
                                var durationText = "--:--"
                                // A zero or negative duration shows "--:--". Example: 5,400,000 ms
                                // gives 1 h and 90 % 60 = 30 min, so "01:30". Hours do not wrap,
                                // so 90,000,000 ms shows "25:00".
                                if (duration > 0L) {
                                    val unit = TimeUnit.MILLISECONDS
                                    durationText = String.format("%02d:%02d", unit.toHours(duration), unit.toMinutes(duration) % 60)
                                }
                                val color = if (status == R.string.waiting_for_fence) palette.waitingColor else palette.activeTimeColor
                                val durationView = row.duration
                                // The tag holds the last color applied, so setTextColor runs only
                                // on a change.
                                if (durationView.tag != color) {
                                    durationView.tag = color
                                    durationView.setTextColor(color)
                                }
                                durationView.text = durationText
                                if (row.root.visibility != View.VISIBLE) {
                                    row.root.visibility = View.VISIBLE
                                }
                            }
                        }

                        val sum = fenceResult.sum
                        holder.setStatusText(status)
                        val sumColor: Int
                        var sumText = "--:--"
                        // While waiting, the total shows "--:--" whatever sum holds.
                        if (status == R.string.waiting_for_fence) {
                            sumColor = palette.waitingColor
                        }
                        else {
                            sumColor = palette.activeTimeColor
                            val unit = TimeUnit.MILLISECONDS
                            sumText = String.format("%02d:%02d", unit.toHours(sum), unit.toMinutes(sum) % 60)
                        }
                        val sumView = holder.sumView
                        if (sumView.tag != sumColor) {
                            sumView.tag = sumColor
                            sumView.setTextColor(sumColor)
                        }
                        sumView.text = sumText
                        if (container.visibility != View.VISIBLE) {
                            container.visibility = View.VISIBLE
                        }
                    }
                    else {
                        holder.showFencePlaceholders()
                        dayCount = 0
                    }
                }

                val ownerWmId = teamFence.ownerWmId
                val avatarView = holder.iconView
                val context = avatarView.context
                if (ImageLoaderHolder.instance == null) {
                    ImageLoaderHolder.instance = ImageLoaderHolder(context.applicationContext)
                }
                // The loader is created once from the application context on first bind and reused
                // by both row kinds.
                val player = ImageLoaderHolder.instance!!
                // No address of a WMID's avatar is known to the app, so the passport icon shows.
                val avatarUrl: String? = null
                // With a null URL, this loads when the view has no drawable or carries a non-null
                // tag.
                if (avatarView.drawable == null || avatarView.tag != avatarUrl) {
                    player.load(avatarUrl, avatarView, 0, WMContact.getPassportMicroLogoResourceId(0), null)
                }

                val radius = teamFence.radius
                var ratio = fenceItem.aspectRatio
                // Remeasures on first bind and whenever the card has fewer days than at the last
                // measure. A growing day count keeps the old ratio.
                if (ratio == null || dayCount < fenceItem.lastDayCount) {
                    // measure the card to get the proportions of the map area
                    fenceItem.lastDayCount = dayCount
                    val density = titleView.context.resources.displayMetrics.density
                    if (fenceItem.density == null) {
                        fenceItem.density = density
                    }
                    val content = holder.contentView
                    // A measure spec of 0 is UNSPECIFIED with size 0, so the views report their
                    // natural size.
                    content.measure(0, 0)
                    val measuredWidth = content.measuredWidth
                    val measuredHeight = content.measuredHeight
                    titleView.measure(0, 0)
                    val withoutDays = measuredHeight - container.measuredHeight
                    titleView.measure(0, 0)
                    // Example: density 2, content 400 px, days 120 px, title 40 px gives 400 - 120
                    // - 40 - 56 = 184 px for the map.
                    val mapHeight = withoutDays - titleView.measuredHeight - (density * 28.0f).toInt()
                    fenceItem.measuredHeight = measuredHeight
                    ratio = 0.0
                    if (measuredWidth > 0 && mapHeight > 0) {
                        // The longer side is divided by the shorter, so the ratio is at least 1.
                        // Example: 360 by 184 gives about 1.96. Unusable sizes leave 0, which is
                        // raised to 1 below.
                        ratio = if (mapHeight > measuredWidth) {
                            mapHeight.toDouble() / measuredWidth
                        }
                        else {
                            measuredWidth.toDouble() / mapHeight
                        }
                    }
                    if (ratio < 1.0) {
                        ratio = 1.0
                    }
                    fenceItem.aspectRatio = ratio
                }

                // Zoom is computed once per item. It needs measuredHeight, which the measuring
                // block above sets on the item's first bind.
                val cachedZoom = fenceItem.zoom
                val zoom: Int
                if (cachedZoom != null) {
                    zoom = cachedZoom
                }
                else {
                    // zoom level at which the fence circle fits into the card height
                    val height = fenceItem.measuredHeight!!
                    val latitude = teamFence.latitude
                    // The span in meters is a multiple of the radius that shrinks as the radius
                    // grows: 3.8 up to 80 m, 3 up to 100 m, 2.44 up to 200 m, 2.4 up to 300 m, 1.5
                    // beyond. Example: 150 m gives 366 m.
                    val span = (if (radius <= 80.0) 3.8 * radius
                    else if (radius <= 100.0) radius * 3
                    else (if (radius <= 200.0) 2.44 else if (radius <= 300.0) 2.4 else 1.5) * radius).toInt()
                    // Uses 256-pixel tiles and Earth's equatorial circumference of about 40,075
                    // km, scaled by cos(latitude). Example: height 400, latitude 0, span 366 gives
                    // log2(about 171,000), about 17.4, truncated to 17.
                    zoom = (Math.log(height * 4.0075004E07 * Math.cos(latitude * 3.141592653589793 / 180.0)
                            / (span * 256.0)) / Math.log(2.0)).toInt()
                    fenceItem.zoom = zoom
                }

                var metersPerPixel = fenceItem.metersPerPixel
                if (metersPerPixel == null) {
                    // Ground resolution of Web Mercator 256-pixel tiles. Example: latitude 0, zoom
                    // 17 gives 40,075,016.686 / 2^25, about 1.19 m per pixel. It is cached per
                    // item like zoom.
                    metersPerPixel = Math.cos(teamFence.latitude * 0.017453292519943295) * 4.0075016686E07 /
                            Math.pow(2.0, zoom + 8.0)
                    fenceItem.metersPerPixel = metersPerPixel
                }
                val radiusPx = radius / metersPerPixel
                // The image is square. Since ratio is at least 1, the 1.1 factor applies only when
                // it is exactly 1. Example: radius 150 m at 1.19 m/px is about 125.6 px, and with
                // ratio 1.96 the size is about 492.
                val size = (2.0 * radiusPx * (if (ratio > 1.0) ratio else ratio * 1.1)).toInt()
                if (fenceItem.density == null) {
                    fenceItem.density = titleView.context.resources.displayMetrics.density
                }
                val circleRadius = radiusPx.toInt()
                val latitude = teamFence.latitude
                val longitude = teamFence.longitude
                // This URL is compared with the view's tag below, so any change in zoom, size,
                // center or radius triggers a new request.
                val mapUrl = SoapCall.resolveMapUrl(String.format("https://maps.example/static?zoom=%d&size=%dx%d&center=%s,%s",
                        zoom, size, size, latitude, longitude) + "&r=" + circleRadius + "&tv=1")
                Log.d("VVV", "VVV radiis = $radius height = ${fenceItem.measuredHeight} zoom = $zoom ${teamFence.name} ${teamFence.address} $mapUrl ")

                val mapView = holder.mapView
                val drawable: Drawable? = mapView.drawable
                // A request is made when the URL differs from the tag or the view has no
                // drawable yet.
                if (mapUrl != mapView.tag || drawable == null) {
                    mapView.tag = mapUrl
                    val lastMapUrl = teamFence.lastMapUrl
                    // On first use the URL is stored on the fence and saved on the IO dispatcher
                    // in a new scope, so binding does not wait for the save.
                    if (lastMapUrl == null) {
                        teamFence.lastMapUrl = mapUrl
                        val model = holder.viewModel
                        CoroutineScope(Dispatchers.IO).launch {
                            model.updateFence(teamFence)
                        }
                    }
                    else if (fenceItem.cachedMap == null && lastMapUrl != mapUrl) {
                        // show the previously cached map while the new one loads
                        val cacheDir = holder.imageCache
                        val url = lastMapUrl.toHttpUrl()
                        val fileName = url.toString().encodeUtf8().md5().hex() + ".1"
                        val file = File(cacheDir, fileName)
                        if (file.exists()) {
                            fenceItem.cachedMap = Drawable.createFromPath(file.path)
                        }
                    }

                    var transform = holder.circleTransform
                    // The circle transform is reused across binds and rebuilt only when the radius
                    // in pixels changes.
                    if (transform == null || transform.radius != circleRadius) {
                        val shape = CircleShape(holder.circleColor, circleRadius.toFloat())
                        transform = MapCircleTransform(circleRadius, shape)
                        holder.circleTransform = transform
                    }
                    val cachedMap = fenceItem.cachedMap
                    val request = ImageRequest.Builder(mapView.context)
                    request.data(mapUrl)
                    // The cached earlier map, when present, serves as placeholder, error and
                    // fallback image.
                    if (cachedMap != null) {
                        request.placeholder(cachedMap)
                    }
                    if (cachedMap != null) {
                        request.error(cachedMap)
                        request.fallback(cachedMap)
                    }
                    request.scale(Scale.FIT)
                    request.target(mapView)
                    request.transformations(arrayOf<Transformation>(transform).toList().toList())
                    val built = request.build()
                    player.imageLoader.enqueue(built)
                }
                holder.addressView.text = teamFence.address
            }
            1 -> {
                holder as TeamHeaderViewHolder
                val group = (item as MainAdapterTeamItem)
                val team = group.team

                // As on fence cards, the URL is null, so the condition reduces to an empty view or
                // a non-null tag.
                val avaUrl: String? = null
                val iv = holder.ava
                if (iv.drawable == null || iv.tag != avaUrl) {
                    val context = iv.context
                    if (ImageLoaderHolder.instance == null) {
                        ImageLoaderHolder.instance = ImageLoaderHolder(context.applicationContext)
                    }
                    val player = ImageLoaderHolder.instance!!
                    player.load(avaUrl, iv, 0, WMContact.getPassportMicroLogoResourceId(0), null)
                }

                holder.title.text = team.getName()
                holder.updateTeam(team)

                var totalSum = 0L
                var nowInFence = false
                val statuses = ArrayList<FenceItem>()

                var fenceItems = group.fences
                // The sorted list is written back to the group, so later binds sort an already
                // ordered list.
                if (fenceItems.size > 1) fenceItems = fenceItems.sortedWith(SelectorLambda(5))

                group.fences = fenceItems
                for (item in fenceItems) {
                    val fence: WMTimeTrackingTeamFence = item.teamFence
                    // Nested ids are pk*100 for the header, the next numbers for day lines, and
                    // pk*100+99 for the sum. Example: pk 7 gives 700, 701, 702 and 799. They stay
                    // distinct while a fence has fewer than 99 days.
                    val baseId = fence.pk * 100
                    statuses.add(FenceHeaderItem(baseId, fence))

                    val res = item.fenceResult
                    val days: ArrayList<FenceCalc>? = res.days
                    if (days != null && days.isNotEmpty()) {
                        var id = baseId
                        for (day in days) {
                            id++
                            statuses.add(FenceLine(id, day.startDate, day.endDate, day.duration))
                        }
                        val last = days.last()
                        // Only the last day decides whether the team counts as currently inside a
                        // fence.
                        if (last.nowInFence) nowInFence = true
                    }
                    else {
                        // A fence without days still gets one placeholder line with id baseId+1.
                        statuses.add(FenceLine(baseId + 1, null, null, 0))
                    }
                    val resSum = res.sum
                    totalSum += resSum
                    statuses.add(FenceSum(baseId + 99, resSum, days))
                }

                // The inactive color is used only when the total is not positive and no fence is
                // currently entered.
                val scolor = if (totalSum <= 0 && !nowInFence) holder.inactiveColor else holder.activeColor
                val sv = holder.totalTime
                if (sv.tag != scolor) {
                    sv.tag = scolor
                    sv.setTextColor(scolor)
                }
                val unit = TimeUnit.MILLISECONDS
                sv.text = String.format("%02d:%02d", unit.toHours(totalSum), unit.toMinutes(totalSum) % 60)

                val hl = holder.fenceList
                var a = hl.adapter
                // The nested adapter is created once per holder. Later binds swap its list and
                // redraw it fully, and prefetch is sized to the status count plus 3.
                if (a == null) {
                    val lm = LinearLayoutManager(hl.context)
                    lm.initialPrefetchItemCount = statuses.size + 3
                    a = TeamFenceListAdapter(hl.context, statuses, holder.palette)
                    hl.layoutManager = lm
                    hl.adapter = a
                }
                else {
                    a as TeamFenceListAdapter
                    a.items = statuses
                    a.notifyDataSetChanged()
                }
            }
        }
    }
}
