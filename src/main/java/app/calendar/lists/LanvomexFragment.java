/*
 * Builds the daily view for one Gregorian date taken from the fragment arguments. onCreateView
 * reads year, month and day and fills the header. It then uses two helpers built on the shared
 * MainActivity.calendar: AstroCalendarConverter supplies the Kollavarsham date, and DailyLanvomex,
 * once filled by fillCalendarListsSwapped, supplies the element lists, the auspicious and
 * inauspicious periods, and sun and moon times. formatDateTime turns every timestamp string from
 * those models into display text. The work after the conversion runs inside one try block, so a
 * failure stops the remaining sections but the inflated view is still returned.
 */
package app.calendar.lists;

import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.prokerala.calendar.jnimodel.AbhijitMuhurat;
import com.prokerala.calendar.jnimodel.AmritKaal;
import com.prokerala.calendar.jnimodel.AstroCalendarDate;
import com.prokerala.calendar.jnimodel.AuspiciousPeriod;
import com.prokerala.calendar.jnimodel.BrahmaMuhurat;
import com.prokerala.calendar.jnimodel.DurMuhurat;
import com.prokerala.calendar.jnimodel.Gulika;
import com.prokerala.calendar.jnimodel.InauspiciousPeriod;
import com.prokerala.calendar.jnimodel.Karana;
import com.prokerala.calendar.jnimodel.Moon;
import com.prokerala.calendar.jnimodel.Nakshatra;
import com.prokerala.calendar.jnimodel.Lanvomex;
import com.prokerala.calendar.jnimodel.Rahu;
import com.prokerala.calendar.jnimodel.Sun;
import com.prokerala.calendar.jnimodel.Tithi;
import com.prokerala.calendar.jnimodel.Varjyam;
import com.prokerala.calendar.jnimodel.Yamaganda;
import com.prokerala.calendar.jnimodel.Yoga;
import com.prokerala.malayalamcalendar.MainActivity;
import com.prokerala.malayalamcalendar.R;

import java.util.GregorianCalendar;

import lanvomex.AstroCalendarConverter;
import lanvomex.DailyLanvomex;

/**
 * Shows one day's lanvomex. It fills fixed header fields, then inflates one row per element or
 * timing period and appends it to that section's LinearLayout.
 */
public class LanvomexFragment extends Fragment {

    /**
     * Parses a timestamp of the form year-month-day hour:minute:second, with one space between
     * date and time, and formats it with Android's DateFormat pattern. For "2019-04-14 18:05:30"
     * the parts become GregorianCalendar(2019, 3, 14, 18, 5, 30), one less on the month because
     * Calendar months are zero-based, and "hh:mm a" then gives "06:05 PM" in an English locale. A
     * string without the space or with too few parts throws ArrayIndexOutOfBoundsException, and a
     * non-numeric part throws NumberFormatException.
     */
    public final CharSequence formatDateTime(String lanvomexTime, String format) {
        String[] time = lanvomexTime.split(" ");
        String[] startDate = time[0].split("-");
        String[] startTime = time[1].split(":");
        GregorianCalendar c = new GregorianCalendar(Integer.parseInt(startDate[0]), Integer.parseInt(startDate[1]) - 1, Integer.parseInt(startDate[2]), Integer.parseInt(startTime[0]), Integer.parseInt(startTime[1]), Integer.parseInt(startTime[2]));
        return DateFormat.format(format, c);
    }

    /**
     * Lays out the day from top to bottom: header fields, Kollavarsham date and weekday, the
     * nakshatra, tithi, yoga and karana sections, the auspicious and inauspicious periods, and
     * finally sun and moon times. Arguments must be set, because getArguments() returns null for a
     * fragment created without them and getInt would then throw.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BaseBundle bundle = getArguments();
        // lanvomexMonth is zero-based and becomes one-based as month + 1 before every native call
        // below. Missing keys default to 1.
        int year = bundle.getInt("lanvomexYear", 1);
        int month = bundle.getInt("lanvomexMonth", 1);
        int date = bundle.getInt("lanvomexDate", 1);
        // Inflated without attaching to container; the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_lanvomex_daily, container, false);

        // String resources are looked up by a built name under the app package. The header month
        // uses the zero-based month as it is, so lanvomexMonth 0 selects month_0. The day is
        // zero-padded to two digits, so 7 shows as "07".
        Resources resources = getResources();
        ((TextView) view.findViewById(R.id.tvLanvomexMonth)).setText(resources.getIdentifier("month_" + month, "string", "com.prokerala.malayalamcalendar"));
        ((TextView) view.findViewById(R.id.tvLanvomexDate)).setText(date < 10 ? "0" + date : "" + date);
        ((TextView) view.findViewById(R.id.tvSelectedYear)).setText(year + "");
        // Every build and getter call inside the try block below reads from this one dailyLanvomex
        // instance after it has been filled for the date.
        DailyLanvomex dailyLanvomex = new DailyLanvomex(MainActivity.calendar, 1);
        // These element ids are passed unchanged to fillCalendarListsSwapped.
        int[] elementIds = {9, 14};
        dailyLanvomex.fillCalendarListsSwapped(year, (short) (month + 1), (short) date, elementIds);

        AstroCalendarConverter astroCalendarConverter = new AstroCalendarConverter(MainActivity.calendar);
        // The conversion runs outside the try block, so an exception here leaves onCreateView
        // instead of being printed.
        AstroCalendarDate astroCalendarDate = astroCalendarConverter.convert(year, (short) (month + 1), (short) date);
        // The sections are filled in order inside one try block. If one throws, the sections
        // before it stay filled, those after it stay empty, and the view is still returned.
        try {

            TextView tvKollavarshamMonth = (TextView) view.findViewById(R.id.tvKollavarshamMonth);
            // Only the first Kollavarsham entry is used, and its date is split on '-' into year,
            // month and day. For "1194-09-01", parseInt turns "09" into 9, so the key is
            // kollavarsham_month_9. " 01" is appended after the month name, and "1194" goes to the
            // year field.
            String kollavarshamDate = astroCalendarDate.getKollavarsham()[0].getAstroDate();
            String[] parts = kollavarshamDate.split("-");

            tvKollavarshamMonth.setText(resources.getIdentifier("kollavarsham_month_" + Integer.parseInt(parts[1]), "string", "com.prokerala.malayalamcalendar"));
            tvKollavarshamMonth.append(" " + parts[2]);

            TextView tvKollavarshamYear = (TextView) view.findViewById(R.id.tvKollavarshamYear);
            tvKollavarshamYear.setText(parts[0]);
            TextView tvLanvomexVaasara = (TextView) view.findViewById(R.id.tvLanvomexVaasara);
            Lanvomex lanvomex = dailyLanvomex.buildLanvomex();
            // The weekday name comes from the first vaasara's id, cast to int, used as the vasara_
            // resource suffix. buildLanvomex is called once, and its result feeds all four element
            // sections.
            int day = (int) lanvomex.getVaasara()[0].getId();
            tvLanvomexVaasara.setText(resources.getIdentifier("vasara_" + day, "string", "com.prokerala.malayalamcalendar"));

            // Each section loop inflates the shared lanvomex_element_data row, sets its name and
            // time, and appends it to the section's LinearLayout in array order; an empty array
            // leaves the section empty. Element rows use "dd MMM, hh:mm a" so the date shows
            // beside the time, while the period rows further down show the time only.
            final LinearLayout ll = (LinearLayout) view.findViewById(R.id.nakshatraListView);

            for (Nakshatra nakshatra : lanvomex.getNakshatra()) {
                View lanvomexElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) lanvomexElement.findViewById(R.id.tvElementName);
                tvElementName.setText(resources.getIdentifier("nakshatra_" + (int) nakshatra.getId(), "string", "com.prokerala.malayalamcalendar"));
                CharSequence startTime = formatDateTime(nakshatra.getStartTime(), "dd MMM, hh:mm a");
                CharSequence endTime = formatDateTime(nakshatra.getEndTime(), "dd MMM, hh:mm a");
                TextView tvElementTime = (TextView) lanvomexElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                ll.addView(lanvomexElement);
            }
            final LinearLayout tithiLayout = (LinearLayout) view.findViewById(R.id.tithiListView);

            // After these rows are added, the moon-phase image is chosen from the first tithi's id
            // alone, as moon_phase_ plus that id. An empty tithi array throws at that point and
            // ends the try block.
            for (Tithi tithi : lanvomex.getTithi()) {
                View lanvomexElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) lanvomexElement.findViewById(R.id.tvElementName);
                // The name key combines id and paksha, so id 5 with paksha 2 looks up
                // tithi_paksha_5_2.
                tvElementName.setText(resources.getIdentifier("tithi_paksha_" + (int) tithi.getId() + "_" + (int) tithi.getPaksha(), "string", "com.prokerala.malayalamcalendar"));
                CharSequence startTime = formatDateTime(tithi.getStartTime(), "dd MMM, hh:mm a");
                CharSequence endTime = formatDateTime(tithi.getEndTime(), "dd MMM, hh:mm a");
                TextView tvElementTime = (TextView) lanvomexElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                tithiLayout.addView(lanvomexElement);
            }
            ((ImageView) view.findViewById(R.id.ivMoonPhase)).setImageDrawable(resources.getDrawable(resources.getIdentifier("moon_phase_" + (int) lanvomex.getTithi()[0].getId(), "drawable", "com.prokerala.malayalamcalendar")));

            final LinearLayout yogaLayout = (LinearLayout) view.findViewById(R.id.yogaListView);

            for (Yoga yoga : lanvomex.getYoga()) {
                View lanvomexElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) lanvomexElement.findViewById(R.id.tvElementName);
                tvElementName.setText(resources.getIdentifier("yoga_" + (int) yoga.getId(), "string", "com.prokerala.malayalamcalendar"));
                CharSequence startTime = formatDateTime(yoga.getStartTime(), "dd MMM, hh:mm a");
                CharSequence endTime = formatDateTime(yoga.getEndTime(), "dd MMM, hh:mm a");
                TextView tvElementTime = (TextView) lanvomexElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                yogaLayout.addView(lanvomexElement);
            }
            final LinearLayout karanaLayout = (LinearLayout) view.findViewById(R.id.karanaListView);
            for (Karana karana : lanvomex.getKarana()) {
                final View lanvomexElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) lanvomexElement.findViewById(R.id.tvElementName);
                tvElementName.setText(resources.getIdentifier("karana_" + (int) karana.getId(), "string", "com.prokerala.malayalamcalendar"));

                CharSequence startTime = formatDateTime(karana.getStartTime(), "dd MMM, hh:mm a");
                CharSequence endTime = formatDateTime(karana.getEndTime(), "dd MMM, hh:mm a");
                TextView tvElementTime = (TextView) lanvomexElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                karanaLayout.addView(lanvomexElement);
            }
            // auspiciousMuhurats
            AuspiciousPeriod auspiciousPeriod = dailyLanvomex.buildAuspiciousPeriod();

            // Abhijit Muhurat
            final LinearLayout auspiciousLayout = (LinearLayout) view.findViewById(R.id.auspiciousPeriodListView);
            // All auspicious rows go into auspiciousLayout in a fixed order: every Abhijit
            // Muhurat, then Amrit Kaal, then Brahma Muhurat. Each row is labelled with a fixed
            // string rather than a lookup by id.
            for (AbhijitMuhurat abhijitMuhurat : auspiciousPeriod.getAbhijitMuhurat()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.abhijit_muhurat);
                CharSequence startTime = formatDateTime(abhijitMuhurat.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(abhijitMuhurat.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                auspiciousLayout.addView(periodElement);
            }

            // Amrit Kaal
            for (AmritKaal amritKaal : auspiciousPeriod.getAmritKaal()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.amrit_kaal);
                CharSequence startTime = formatDateTime(amritKaal.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(amritKaal.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                auspiciousLayout.addView(periodElement);
            }

            // Brahma Muhurat
            for (BrahmaMuhurat brahmaMuhurat : auspiciousPeriod.getBrahmaMuhurat()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.brahma_muhurat);
                CharSequence startTime = formatDateTime(brahmaMuhurat.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(brahmaMuhurat.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                auspiciousLayout.addView(periodElement);
            }

            // InauspiciousPeriod
            InauspiciousPeriod inauspiciousPeriod = dailyLanvomex.buildInauspiciousPeriod();

            // Rahu
            final LinearLayout inauspiciousLayout = (LinearLayout) view.findViewById(R.id.inauspiciousPeriodListView);
            // Inauspicious rows share inauspiciousLayout in the order Rahu, Yamaganda, Gulika, Dur
            // Muhurat, Varjyam.
            for (Rahu rahu : inauspiciousPeriod.getRahu()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.rahu);
                CharSequence startTime = formatDateTime(rahu.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(rahu.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                inauspiciousLayout.addView(periodElement);
            }

            // Yamaganda
            for (Yamaganda yamaganda : inauspiciousPeriod.getYamaganda()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.yamaganda);
                CharSequence startTime = formatDateTime(yamaganda.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(yamaganda.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                inauspiciousLayout.addView(periodElement);
            }

            // Gulika
            for (Gulika gulika : inauspiciousPeriod.getGulika()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.gulika);

                CharSequence startTime = formatDateTime(gulika.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(gulika.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                inauspiciousLayout.addView(periodElement);
            }

            // DurMuhurat
            int i = 0;
            // i counts Dur Muhurat rows. Only the first row (i == 0) shows the label; later rows
            // hide the name with INVISIBLE, which, unlike GONE, keeps its space in the row. With
            // two periods, the second row shows only its time.
            for (DurMuhurat durMuhurat : inauspiciousPeriod.getDurMuhurat()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                if (i == 0) {
                    tvElementName.setText(R.string.dur_muhurat);
                } else {
                    tvElementName.setVisibility(View.INVISIBLE);
                }
                // Incremented after the check, so the label goes on the first row only.
                i++;
                CharSequence startTime = formatDateTime(durMuhurat.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(durMuhurat.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                inauspiciousLayout.addView(periodElement);
            }

            // Varjyam
            for (Varjyam varjyam : inauspiciousPeriod.getVarjyam()) {
                final View periodElement = inflater.inflate(R.layout.lanvomex_element_data, container, false);
                TextView tvElementName = (TextView) periodElement.findViewById(R.id.tvElementName);
                tvElementName.setText(R.string.varjyam);

                CharSequence startTime = formatDateTime(varjyam.getStartTime(), "hh:mm a");
                CharSequence endTime = formatDateTime(varjyam.getEndTime(), "hh:mm a");
                TextView tvElementTime = (TextView) periodElement.findViewById(R.id.tvElementTime);
                tvElementTime.setText(startTime + " - " + endTime);
                inauspiciousLayout.addView(periodElement);
            }
            // Sunrise and sunset come from getSun() and are shown as time only. They use the
            // startTime and endTime variables declared here, which the moon lines then overwrite.
            Sun sunLanvomex = dailyLanvomex.getSun();
            CharSequence startTime = formatDateTime(sunLanvomex.getSunrise(), "hh:mm a");
            CharSequence endTime = formatDateTime(sunLanvomex.getSunset(), "hh:mm a");
            TextView tvSunriseTime = (TextView) view.findViewById(R.id.tvSunriseValue);
            tvSunriseTime.setText(startTime);
            TextView tvSunsetTime = (TextView) view.findViewById(R.id.tvSunsetValue);
            tvSunsetTime.setText(endTime);
            // The moon is read from the public moon field, not through a getter.
            final Moon moonLanvomex = dailyLanvomex.moon;
            startTime = formatDateTime(moonLanvomex.getMoonrise(), "hh:mm a");
            endTime = formatDateTime(moonLanvomex.getMoonset(), "hh:mm a");
            ((TextView) view.findViewById(R.id.tvMoonriseValue)).setText(startTime);
            ((TextView) view.findViewById(R.id.tvMoonsetValue)).setText(endTime);
        } catch (Exception e) {
            // A failure is only printed to the log; the user sees the header and whatever sections
            // were filled before it.
            e.printStackTrace();
        }

        // Returned whether or not the try block completed.
        return view;
    }
}
