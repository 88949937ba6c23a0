package unnamed;

/**
 * The polar fragments of Ertl's topological polar surface area with their contributions in square
 * angstroms (J. Med. Chem. 2000, 43, 3714), nitrogen and oxygen first and from S_1 on the sulfur and
 * phosphorus ones. Each fragment is written so that an atom matches one fragment at most.
 */
public final class SurfaceFragment {
	/**
	 * Entries are found by position: S_1 reads index 32, the first sulfur entry, so adding or
	 * removing an entry above the sulfur block moves S_1 onto the wrong fragment. Within a block,
	 * keep the patterns mutually exclusive (charge, H count, degree, bond orders, ring size 3) so
	 * an atom never matches two entries.
	 */
	private static final SurfaceFragment[] ALL = {
		new SurfaceFragment("[N;H0;+0;D3;!r3](-*)(-*)-*", 3.24f),
		new SurfaceFragment("[N;H0;+0;D2](-*)=*", 12.36f),
		new SurfaceFragment("[N;H0;+0;D1]#*", 23.79f),
		new SurfaceFragment("[N;H0;+0;D3](-*)(=*)=*", 11.68f),
		new SurfaceFragment("[N;H0;+0;D2](=*)#*", 13.60f),
		new SurfaceFragment("[N;H0;+0;D3;r3](-*)(-*)-*", 3.01f),
		new SurfaceFragment("[N;H1;+0;D2;!r3](-*)-*", 12.03f),
		new SurfaceFragment("[N;H1;+0;D2;r3](-*)-*", 21.94f),
		new SurfaceFragment("[N;H1;+0;D1]=*", 23.85f),
		new SurfaceFragment("[N;H2;+0;D1]-*", 26.02f),
		new SurfaceFragment("[N;H0;+1;D4](-*)(-*)(-*)-*", 0.00f),
		new SurfaceFragment("[N;H0;+1;D3](-*)(-*)=*", 3.01f),
		new SurfaceFragment("[N;H0;+1;D2](-*)#*", 4.36f),
		new SurfaceFragment("[N;H1;+1;D3](-*)(-*)-*", 4.44f),
		new SurfaceFragment("[N;H1;+1;D2](-*)=*", 13.97f),
		new SurfaceFragment("[N;H2;+1;D2](-*)-*", 16.61f),
		new SurfaceFragment("[N;H2;+1;D1]=*", 25.59f),
		new SurfaceFragment("[N;H3;+1;D1]-*", 27.64f),
		new SurfaceFragment("[n;H0;+0;D2](:*):*", 12.89f),
		new SurfaceFragment("[n;H0;+0;D3](:*)(:*):*", 4.41f),
		new SurfaceFragment("[n;H0;+0;D3](-*)(:*):*", 4.93f),
		new SurfaceFragment("[n;H0;+0;D3](=*)(:*):*", 8.39f),
		new SurfaceFragment("[n;H1;+0;D2](:*):*", 15.79f),
		new SurfaceFragment("[n;H0;+1;D3](:*)(:*):*", 4.10f),
		new SurfaceFragment("[n;H0;+1;D3](-*)(:*):*", 3.88f),
		new SurfaceFragment("[n;H1;+1;D2](:*):*", 14.14f),
		new SurfaceFragment("[O;H0;+0;D2;!r3](-*)-*", 9.23f),
		new SurfaceFragment("[O;H0;+0;D2;r3](-*)-*", 12.53f),
		new SurfaceFragment("[O;H0;+0;D1]=*", 17.07f),
		new SurfaceFragment("[O;H1;+0;D1]-*", 20.23f),
		new SurfaceFragment("[O;H0;-1;D1]-*", 23.06f),
		new SurfaceFragment("[o;+0;D2](:*):*", 13.14f),
		new SurfaceFragment("[S;H0;+0;D2](-*)-*", 25.30f),
		new SurfaceFragment("[S;H0;+0;D1]=*", 32.09f),
		new SurfaceFragment("[S;H0;+0;D3](-*)(-*)=*", 19.21f),
		new SurfaceFragment("[S;H0;+0;D4](-*)(-*)(=*)=*", 8.38f),
		new SurfaceFragment("[S;H1;+0;D1]-*", 38.80f),
		new SurfaceFragment("[s;+0;D2](:*):*", 28.24f),
		new SurfaceFragment("[s;+0;D3](=*)(:*):*", 21.70f),
		new SurfaceFragment("[P;H0;+0;D3](-*)(-*)-*", 13.59f),
		new SurfaceFragment("[P;H0;+0;D2](-*)=*", 34.14f),
		new SurfaceFragment("[P;H0;+0;D4](-*)(-*)(-*)=*", 9.81f),
		new SurfaceFragment("[P;H1;+0;D3](-*)(-*)=*", 23.47f) };

	/** The first sulfur fragment; it and those after it count only when S and P are considered. */
	public static final SurfaceFragment S_1 = ALL[32];

	private final Structure fragment;
	private final float contribution;

	private SurfaceFragment(final String smarts, final float contribution) {
		// The SMARTS is parsed once, while ALL is built in this class's static initialiser, so
		// TopologicalPolarSurfaceAreaProperty.fragmentTable must already be set when this class is
		// first loaded.
		this.fragment = TopologicalPolarSurfaceAreaProperty.fragmentTable.parse(smarts);
		this.contribution = contribution;
	}

	/**
	 * This returns the shared array itself, so writing into it changes the table for every caller.
	 */
	public static SurfaceFragment[] all() {
		return ALL;
	}

	public Structure getFragmentType() {
		return fragment;
	}

	public float getContribution() {
		return contribution;
	}
}
